package platform;

/**
 * Basic metadata about the current platform (device model, OS version, etc.).
 */
public interface PlatformInfo {

    String getDeviceModel();

    /**
     * OS version as text; the Android implementation returns the SDK level.
     */
    String getOsVersion();

    String getOsName();
}
