/*
 * Classifies an OkHttp response by its status code and the scheme in its WWW-Authenticate header.
 */
package com.cylanix.libs.geolocationsdk.utils

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import okhttp3.Response

class GeoUtilsAuthStatusChecker constructor(
    val bus: EventRegistry
) {
    fun checkResponseAuthStatus(response: Response?): GeoUtilsAuthStatus {
        // A null response or any code other than 401 counts as AUTHORIZED, so 403 or 500 also
        // return AUTHORIZED.
        return if (response?.code == 401) {
            // The header is matched by prefix and Basic is tested first. A 401 with no header, or
            // with another scheme, yields UNAUTHORIZED.
            if (response.header("WWW-Authenticate")?.startsWith("Basic") == true) {
                GeoUtilsAuthStatus.CLIENT_TOKEN_INVALID
            } else if (response.header("WWW-Authenticate")?.startsWith("FDToken") == true) {
                GeoUtilsAuthStatus.USER_TOKEN_INVALID
            } else {
                GeoUtilsAuthStatus.UNAUTHORIZED
            }
        } else {
            GeoUtilsAuthStatus.AUTHORIZED
        }
    }

    companion object {
        @JvmStatic
        fun create(bus: EventRegistry) = GeoUtilsAuthStatusChecker(bus)
    }
}
