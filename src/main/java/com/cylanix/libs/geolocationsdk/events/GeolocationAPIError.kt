/*
 * Collects the nullable parts of a failed API response and flattens them into a nested attribute
 * map.
 */
package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.retrofit.ErrorBody
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatus

data class GeolocationAPIError(
    val code: Int?,
    val authStatus: GeoUtilsAuthStatus?,
    val error: ErrorBody?,
    val exception: Throwable?,
) : IAttributeProvider {

    /**
     * Message and details prefer the first entry of errors, falling back to error.error.message
     * and exception.toString(); authStatus is left out, and any value with no source is null.
     */
    override fun getAttributes(): Map<String, Any>
        = mapOf(
            "failure" to mapOf(
                "httpErrorCode" to code,
                "errorMessage" to (error?.errors?.getOrNull(0)?.message ?: error?.error?.message),
                "errorDetails" to (error?.errors?.getOrNull(0)?.summary ?: exception?.toString()),
            ),
        )
}
