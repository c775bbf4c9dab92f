/*
 * Logger settings; only loggerName must be supplied, and every other field has a default.
 */
package com.cylanix.libs.geolocationsdk.logging

data class LoggerConfig(
    val loggerName: String,
    val serviceName: String = "geolocation-android",
    val networkInfoEnabled: Boolean = true,
    val logcatLogsEnabled: Boolean = false,
    val datadogLogsEnabled: Boolean = true,
    val bundleWithTraceEnabled: Boolean = false
)
