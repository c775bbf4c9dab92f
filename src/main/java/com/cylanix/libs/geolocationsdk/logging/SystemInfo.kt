/*
 * Supplies device, OS and battery details as a nested attribute map for log events. Device-ID
 * attributes are merged into the device section, and battery attributes into the systemInfo
 * section. When a key repeats, the provider's value replaces the built-in one.
 */
package com.cylanix.libs.geolocationsdk.logging

import android.os.Build
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SystemInfo(
    private val deviceID: IAttributeProvider,
    private val batteryInfo: IAttributeProvider
) : IAttributeProvider {

    override fun getAttributes(): Map<String, Any?> {
        // The formatter is rebuilt on every call and set to UTC so that the literal Z suffix is
        // accurate.
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return mapOf(
            "systemInfo" to (mapOf(
                "device" to (mapOf(
                    "model" to Build.MODEL,
                    "brand" to Build.BRAND,
                    "manufacturer" to Build.MANUFACTURER,
                    "product" to Build.PRODUCT,
                    "time" to formatter.format(currentDate)
                ) + deviceID.getAttributes()),
                "os" to mapOf(
                    "version" to Build.VERSION.SDK_INT,
                    "name" to Build.VERSION.RELEASE
                ),
            ) + batteryInfo.getAttributes())
        )
    }

    val currentDate: Date
        get() = Date()
}
