/*
 * Reads the device manufacturer string from the Android Build constants.
 */
package app.device

import android.os.Build

class DeviceInfo {
    fun getManufacturer(): String = Build.MANUFACTURER
}
