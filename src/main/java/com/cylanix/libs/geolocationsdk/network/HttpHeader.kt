/*
 * Header names kept as compile-time constants: standard HTTP headers at top level, and
 * geolocation-specific x-geo headers in a nested object.
 */
package com.cylanix.libs.geolocationsdk.network

object HttpHeader {
    const val AUTH_TOKEN = "X-Auth-Token"
    const val CONNECTION = "Connection"
    const val CONTENT_TYPE = "Content-Type"
    const val AUTHORIZATION = "Authorization"
    const val WWW_AUTHENTICATE = "WWW-Authenticate"

    /**
     * Call sites read these as HttpHeader.CustomGeolocationHeaders.NAME.
     */
    object CustomGeolocationHeaders {
        const val APP_NAME = "x-geo-app-name"
        const val APP_VERSION = "x-geo-app-version"
        const val PLATFORM = "x-geo-platform"
        const val REQUESTED_REGION = "x-geo-requested-region"
        const val VELVETEC_SDK_VERSION = "x-geo-velvetec-sdk-version"

    }
}
