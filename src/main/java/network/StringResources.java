package network;

/**
 * Fixed texts of the SDK by index: 6 is the product part of its user agent.
 */
public abstract class StringResources {
    public static final String getString(int index) {
        switch (index) {
            case 6:
                return "EvreRenAndroidSDK/";
            default:
                throw new IllegalArgumentException(String.valueOf(index));
        }
    }
}
