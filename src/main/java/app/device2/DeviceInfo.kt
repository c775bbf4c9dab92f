/*
 * Holds one snapshot of device, screen, power, feature and platform attributes, together with
 * collected touch and motion samples. Most build-related fields default to android.os.Build values
 * when the caller omits them. systemOsVersion, deviceBoard and deviceUser have no default and must
 * be passed. Each instance gets its own random UUID when it is constructed.
 */
package app.device2

import android.os.Build
import java.util.ArrayList
import java.util.UUID
import platform.PlatformInfo

/**
 * Device information snapshot.
 */
data class DeviceInfo2(
    // Identity
    val androidId: String,

    val screenWidth: Int,
    val screenHeight: Int,
    val screenDensity: Int,
    val appVersion: String?,
    val isRooted: Boolean,
    val batteryLevel: Int,
    val networkType: Int?,

    // Values defaulting to android.os.Build
    val osVersion: String = Build.VERSION.RELEASE,
    val sdkVersion: Int = Build.VERSION.SDK_INT,
    val systemOsVersion: String,
    val deviceModel: String = Build.MODEL,
    val deviceName: String = Build.DEVICE,
    val deviceManufacturer: String = Build.MANUFACTURER,
    val deviceFingerprint: String = Build.FINGERPRINT,
    val deviceBoard: String,
    val deviceBootloader: String = Build.BOOTLOADER,
    val deviceBrand: String = Build.BRAND,
    val deviceDisplay: String = Build.DISPLAY,
    val deviceHardware: String = Build.HARDWARE,
    val deviceUser: String,

    val isEmulator: Boolean,
    val isTablet: Boolean,
    val isCharging: Boolean,
    val isLowPowerMode: Boolean,
    val hasNfc: Boolean,
    val hasBiometrics: Boolean,
    val hasTelephony: Boolean,

    val platformInfo: PlatformInfo?,
    val deviceLanguage: String,

    val bootTime: Long,
    val isDebuggable: Boolean,
    val isForeground: Boolean,

    // Collected Data
    val touchDatas: ArrayList<TouchData>,
    val deviceMotionDatas: ArrayList<MotionSample>,
) {
    /**
     * This is not a constructor parameter, so the data-class equals, hashCode and toString ignore
     * it. copy() runs the constructor again and therefore generates a new UUID.
     */
    val uuid: String = UUID.randomUUID().toString()
}
