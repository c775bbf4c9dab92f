package platform;

/**
 * Singleton exposing a fixed SDK version name and capabilities version, both set once in the
 * static initializer and returned by the getters as strings.
 */
public final class SdkInfo implements SdkVersionInfo {

    public static final platform.SdkInfo INSTANCE = new SdkInfo();

    private static final String versionName;
    private static final String capabilitiesVersion;

    static {
        capabilitiesVersion = "254";
        versionName = "1.9.2";
    }

    private SdkInfo() {
    }

    @Override
    public String getVersionName() {
        return this.versionName;
    }

    @Override
    public String getCapabilitiesVersion() {
        return this.capabilitiesVersion;
    }
}
