/*
 * Maps a report field's numeric kind to the key it is stored under.
 */
package app.reporting;

/**
 * Key names of an SDK crash report by a 1-based kind.
 */
public abstract class ReportKeys {
    /**
     * Kind 3 has no key. It, and any number outside 1 to 12, throws IllegalArgumentException with
     * the number as its message, so callers may pass only the kinds listed here.
     */
    public static final String key(int kind) {
        switch (kind) {
            case 1:
                return "exception";
            case 2:
                return "message";
            case 4:
                return "stack_trace";
            case 5:
                return "time";
            case 6:
                return "app_id";
            case 7:
                return "network_name";
            case 8:
                return "connection_type";
            case 9:
                return "ip_address";
            case 10:
                return "carrier_name";
            case 11:
                return "device_model";
            case 12:
                return "os_version";
            default:
                throw new IllegalArgumentException(String.valueOf(kind));
        }
    }
}
