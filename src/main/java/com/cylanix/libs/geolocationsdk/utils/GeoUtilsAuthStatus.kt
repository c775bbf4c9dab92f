/*
 * Outcomes an HTTP response can map to during authorization checks.
 */
package com.cylanix.libs.geolocationsdk.utils

enum class GeoUtilsAuthStatus {
    AUTHORIZED,
    CLIENT_TOKEN_INVALID,
    USER_TOKEN_INVALID,
    UNAUTHORIZED,
}
