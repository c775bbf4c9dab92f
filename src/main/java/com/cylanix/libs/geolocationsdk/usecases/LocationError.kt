/*
 * Enumerates location failure kinds, each carrying a fixed integer code ranging from 700 to 714,
 * with gaps.
 */
package com.cylanix.libs.geolocationsdk.usecases

internal enum class LocationError(val code: Int) {
    UNKNOWN(700),
    PERMISSIONS_DENIED(701),
    SERVICES_OFF(702),
    SESSION_NONE(703),
    CLIENT_DEPRECATED(704),
    SUBMIT_PACKET_FAIL(710),
    SUBMIT_PACKET_FAIL_RETRIABLE(711),
    PROCESS_PACKET_FAIL(712),
    RETRY_THRESHOLD_HIT(713),
    USER_UNAUTHORISED(714),
}
