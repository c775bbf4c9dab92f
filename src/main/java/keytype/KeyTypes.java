/*
 * Gives each storage value type a fixed branch index, so callers can switch on a plain int.
 */
package keytype;

import com.evreren.mobile_sdk.local_data.StorageValueType;

/**
 * Storage branch for a value type: 0 string, 1 int, 2 boolean.
 */
public abstract class KeyTypes {
    public static final int ordinal(StorageValueType type) {
        switch (type) {
            case STRING:
                return 0;
            case INT:
                return 1;
            case BOOLEAN:
                return 2;
            default:
                // Other constants throw, naming the type; a null type fails in the switch itself.
                throw new IllegalArgumentException(String.valueOf(type));
        }
    }
}
