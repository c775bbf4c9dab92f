package com.cylanix.libs.geolocationsdk.callbackdata

/** Why a token the consumer holds is no longer usable. */
enum class GeolocationInvalidation {
    EXPIRED_BEFORE_REFRESH,
    IP_ADDRESS_CHANGED,
}
