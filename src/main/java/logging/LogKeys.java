package logging;

/**
 * Key name in an SDK log entry for a 1-based kind: 1 message, 2 level.
 */
public abstract class LogKeys {
    public static final String keyName(int kind) {
        switch (kind) {
            case 1:
                return "message";
            case 2:
                return "level";
            default:
                throw new IllegalArgumentException(String.valueOf(kind));
        }
    }
}
