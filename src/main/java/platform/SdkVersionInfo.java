package platform;

/**
 * Metadata about the SDK version.
 */
public interface SdkVersionInfo {

    String getVersionName();

    /**
     * Capabilities version, kept separate from the human-readable version name.
     */
    String getCapabilitiesVersion();
}
