package com.cylanix.libs.geolocationsdk.logging

/**
 * A named log entry with the level it is logged at.
 */
interface ILogEvent {
    val eventName: String
    val logLevel: LogLevel
}
