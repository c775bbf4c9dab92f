/*
 * Reports the device battery as a nested attribute map under the key "battery", with charging
 * state, plug type and level. Readings come from the sticky battery-changed broadcast and are kept
 * in fields, so calls made close together reuse the last values instead of querying the system
 * again.
 */
package com.cylanix.libs.geolocationsdk.logging

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.cylanix.libs.geolocationsdk.config.AppConfig

class BatteryInfo(val appConfig: AppConfig) : IAttributeProvider {

    /**
     * Minimum gap between fresh reads, in milliseconds.
     */
    private val delay = 10000 // time is in milliseconds
    /**
     * Time of the last fresh read; starting at zero makes the first call always read.
     */
    private var lastBatteryCheck: Long = 0
    private var status: String? = null
    private var plugged: String? = null
    private var batteryPercentage: Int? = null

    override fun getAttributes(): Map<String, Map<String, Any?>>
        {
            // Refreshes only when more than 10000 ms have passed since the last read, e.g. last
            // read at 50000 and now 60001; otherwise the cached fields are returned as they are.
            if (System.currentTimeMillis() - delay > lastBatteryCheck) {
                val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // With a null receiver nothing is registered; the call just returns the current
                // sticky battery intent, or null.
                val statusIntent: Intent? = appConfig.context.registerReceiver(null, iFilter)
                // A missing intent or extra becomes -1, which the when maps to "Unknown".
                val statusValue = statusIntent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
                status = when (statusValue) {
                    BatteryManager.BATTERY_STATUS_CHARGING -> "Charging"
                    BatteryManager.BATTERY_STATUS_DISCHARGING -> "Discharging"
                    BatteryManager.BATTERY_STATUS_FULL -> "Full"
                    BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "Not Charging"
                    BatteryManager.BATTERY_STATUS_UNKNOWN -> "Unknown"
                    else -> "Unknown"
                }

                val pluggedValue = statusIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
                // Any plug value other than AC, USB or wireless, including -1 for a missing
                // intent, leaves chargeType null.
                plugged = when (pluggedValue) {
                    BatteryManager.BATTERY_PLUGGED_AC -> "AC"
                    BatteryManager.BATTERY_PLUGGED_USB -> "USB"
                    BatteryManager.BATTERY_PLUGGED_WIRELESS -> "Wireless"
                    else -> null
                }

                // Get the battery level
                batteryPercentage = if (statusIntent != null) {
                    val level = statusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = statusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // Converts the raw level to a percentage on the reported scale, e.g. level 45
                    // on scale 50 gives 90.
                    val percentage = level * 100 / scale
                    // Discard values outside 0..100
                    if (percentage in 0..100) percentage else null
                } else {
                    null
                }
                // Stamped only after a fresh read, so the cache window starts from the last
                // refresh.
                lastBatteryCheck = System.currentTimeMillis()
            }

            // Values may be null when the intent was missing or the level fell outside 0..100.
            return mapOf("battery" to mapOf("state" to status, "chargeType" to plugged, "level" to batteryPercentage))
        }
}
