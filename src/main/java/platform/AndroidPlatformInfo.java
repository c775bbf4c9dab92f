/*
 * Singleton reporting the running Android device: a fixed OS name, the OS version as the numeric
 * SDK level, and the model as manufacturer plus model. All three are computed once when the class
 * loads.
 */
package platform;

import android.os.Build;

public final class AndroidPlatformInfo implements PlatformInfo {

    public static final platform.AndroidPlatformInfo INSTANCE = new AndroidPlatformInfo();

    private static final String osName;
    private static final String osVersion;
    private static final String deviceModel;

    static {
        osName = "Android";
        // SDK_INT becomes its decimal text, so level 34 yields "34".
        osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // One space joins the parts, so maker "Maker" and model "Phone 5" give "Maker Phone 5".
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
    }

    private AndroidPlatformInfo() {
    }

    @Override
    public String getDeviceModel() {
        return this.deviceModel;
    }

    @Override
    public String getOsVersion() {
        return this.osVersion;
    }

    @Override
    public String getOsName() {
        return this.osName;
    }
}
