/*
 * Error-level log events for failures in the SDK's calls to its APIs and external services, each
 * carrying a human-readable event name. Every constant keeps the default ERROR level, so none
 * passes a level of its own.
 */
package com.cylanix.libs.geolocationsdk.logging

enum class ErrorEvent(override val eventName: String,
                      override val logLevel: LogLevel = LogLevel.ERROR)
    : ILogEvent {
    // Component errors
    DECRYPT_GEOPACKET("SDK failed to retrieve decrypted geopacket via API"),
    VELVETEC_BLANK_TOKEN("VelveTec returned blank token to SDK"),
    VELVETEC_CLIENT_EXCEPTION("SDK failed to call VelveTec"),
    VELVETEC_RESPONSE("VelveTec failed to return geotoken to SDK"),
    RETRIEVE_IP("SDK failed to retrieve IP address via API"),
    RETRIEVE_UPDATED_SOLUTION_PARAMETERS("SDK failed to retrieve updated solution parameters via API"),
    RETRIEVE_SOLUTION_PARAMETERS("SDK failed to retrieve solution parameters via API"),
    AMPLITUDE_READ_EXCEPTION("Amplitude experiment failed to start"),
    INVALID_SOLUTION_PARAMETERS("SDK received invalid solution parameters via API")
}
