package com.cylanix.libs.geolocationsdk.callbackdata

/** Troubleshooting rules the SDK recognises (the backend's rule names, upper-cased). */
enum class KnownRule {
    OUTSIDE_BOUNDARY,
    STALE_LOCATION,
    LOW_ACCURACY,
    LOCATION_PERMISSIONS,
    LOCATION_SERVICES,
    REGION_NOT_SUPPORTED,
    DECRYPTION_FAILED,
    SESSION_MISMATCH,
    USER_NOT_RECOGNISED,
    DATA_NOT_RECOGNISED,
}
