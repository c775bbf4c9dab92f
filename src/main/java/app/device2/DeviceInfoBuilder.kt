/*
 * Builds one DeviceInfo2 snapshot from Android system services, package data, Build fields and the
 * source's touch and motion samples. build first reads the sticky battery intent, the app version,
 * the active network and the process importance. It then derives the combined flags and
 * percentages in the constructor call. Nothing is cached, so each call takes a fresh snapshot.
 */
package app.device2

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import java.io.File
import java.util.ArrayList
import java.util.Locale
import platform.AndroidPlatformInfo
import session.SessionInfo

/**
 * Takes a [DeviceInfo2] snapshot of the device the SDK runs on, for the session of [sessionInfo]
 * (none for reports outside a session), with the samples of [source].
 */
class DeviceInfoBuilder(
    private val sessionInfo: SessionInfo?,
    private val source: DeviceInfoSource,
) {
    fun build(context: Context): DeviceInfo2 {
        val metrics = context.resources.displayMetrics
        // A null receiver registers nothing; the call only returns the last sticky battery intent,
        // or null if there is none.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // Missing battery data becomes -1 for level, scale and status alike, which the percentage
        // and charging checks treat as unknown.
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val pm = context.packageManager
        val appVersion = try {
            // If the app's own package is not found, the version is null instead of the build
            // failing.
            pm.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // networkType is null when the connectivity service is missing or there is no active
        // network.
        @Suppress("DEPRECATION")
        val networkType = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.type
        // getMyMemoryState fills the blank process info, and its importance decides isForeground.
        val process = ActivityManager.RunningAppProcessInfo().also { ActivityManager.getMyMemoryState(it) }
        // Battery percent is level * 100 / scale in integer maths, e.g. 45 of 50 gives 90, and -1
        // when level is negative or scale is not positive. Root is flagged by any of three su
        // paths or by test-keys in the build tags. A tablet has a smallest width of at least 600
        // dp. Boot time is wall clock minus elapsed realtime. The touch and motion lists are
        // copied into new lists, so samples the source adds later do not appear here.
        return DeviceInfo2(
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            screenWidth = metrics.widthPixels,
            screenHeight = metrics.heightPixels,
            screenDensity = metrics.densityDpi,
            appVersion = appVersion,
            isRooted = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() } ||
                Build.TAGS?.contains("test-keys") == true,
            batteryLevel = if (level >= 0 && scale > 0) level * 100 / scale else -1,
            networkType = networkType,
            systemOsVersion = System.getProperty("os.version") ?: "",
            deviceBoard = Build.BOARD ?: "",
            deviceUser = Build.USER ?: "",
            isEmulator = Build.FINGERPRINT?.startsWith("generic") == true ||
                Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.MODEL?.contains("Emulator") == true,
            isTablet = context.resources.configuration.smallestScreenWidthDp >= 600,
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL,
            isLowPowerMode = (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode == true,
            hasNfc = pm.hasSystemFeature(PackageManager.FEATURE_NFC),
            hasBiometrics = pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ||
                pm.hasSystemFeature(PackageManager.FEATURE_FACE),
            hasTelephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY),
            platformInfo = AndroidPlatformInfo.INSTANCE,
            deviceLanguage = Locale.getDefault().toLanguageTag(),
            bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime(),
            isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
            isForeground = process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            touchDatas = ArrayList(source.touches),
            deviceMotionDatas = ArrayList(source.motions),
        )
    }
}
