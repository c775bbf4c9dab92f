/*
 * Looks up the running app's own package in the package manager and builds an AppInfo from it.
 */
package appinfo

import android.app.Application
import android.content.pm.PackageManager

/**
 * Reads the running app's package name and version.
 */
class AppInfoProvider {
    fun get(application: Application): AppInfo {
        val info = try {
            application.packageManager.getPackageInfo(application.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package yields a null versionName and a versionCode of 0.
            null
        }
        return AppInfo(application.packageName, info?.versionName, info?.longVersionCode ?: 0L)
    }
}
