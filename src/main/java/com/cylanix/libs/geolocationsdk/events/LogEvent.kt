/*
 * Holds a named log entry with string properties, empty by default.
 */
package com.cylanix.libs.geolocationsdk.events

internal data class LogEvent(
    val name: String,
    val properties: Map<String, String> = emptyMap()
)
