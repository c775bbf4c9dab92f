/*
 * DETAILED_INFO and INFO share Android's info priority; only ERROR maps differently.
 */
package com.cylanix.libs.geolocationsdk.logging

import android.util.Log

enum class LogLevel(val androidLogLevel: Int) {
    DETAILED_INFO(Log.INFO),
    INFO(Log.INFO),
    ERROR(Log.ERROR)
}
