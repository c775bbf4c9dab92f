package r8

import android.os.Build

object SdkVersionChecks {
    /** LocationManager.isLocationEnabled exists from API 28. */
    @JvmStatic
    fun supportsIsLocationEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** READ_EXTERNAL_STORAGE is asked for below API 33; newer versions use media permissions. */
    @JvmStatic
    fun requiresReadStoragePermission(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
}
