package util;

/**
 * A row of the ID SDK's results screens: the value shown and its status (a ResultsStatus, which
 * gives the row its colour and icon). Both are read back by casting.
 */
public class ResultValue {
    public final Object value;
    public final Object status;

    public ResultValue(Object value, Object status) {
        this.value = value;
        this.status = status;
    }
}
