/*
 * Builds and sends one log entry explaining why a cached location JWT was not reused.
 * logCacheInvalid returns early when the store holds no JWT. Otherwise it gathers the failing
 * checks, the remaining lifetime and any product switch into one map for the log handler.
 */
package com.cylanix.libs.geolocationsdk.logging

import com.cylanix.libs.geolocationsdk.events.FindLastSuccessfulJWT
import com.cylanix.libs.geolocationsdk.store.ILocationStore
import expiry.isValid

class LocationCacheLogHelper {
    /**
     * The checks are independent, so several reasons can appear together, and an empty list means
     * none failed.
     */
    private fun getInvalidationReasons(
        locationStore: ILocationStore,
        event: FindLastSuccessfulJWT
    ): List<String> {
        val invalidationReasons: MutableList<String> = mutableListOf()

        if (!locationStore.isValidForProduct(event.product)) {
            invalidationReasons.add(InvalidationReason.PRODUCT_MISMATCH.reason)
        }

        if (event.region != locationStore.JWTRegion) {
            invalidationReasons.add(InvalidationReason.REGION_MISMATCH.reason)
        }

        val jwtExpiry = locationStore.JWTExpiry
        if (!isValid(jwtExpiry)) {
            invalidationReasons.add(InvalidationReason.JWT_EXPIRED.reason)
        }

        if (locationStore.JWTSession != event.sessionId) {
            invalidationReasons.add(InvalidationReason.SESSION_ID_MISMATCH.reason)
        }

        // A null result adds no reason; only an explicit false does.
        if (locationStore.JWTResult == false) {
            invalidationReasons.add(InvalidationReason.JWT_RESULT_FALSE.reason)
        }

        return invalidationReasons
    }

    fun logCacheInvalid(
        locationStore: ILocationStore,
        event: FindLastSuccessfulJWT,
        logHandler: ILogHandler
    ) {
        val jwt = locationStore.JWT
        if (jwt.isNullOrBlank()) {
            return
        }

        val jwtExpiry = locationStore.JWTExpiry
        // expiresIn is whole seconds until expiry, negative once passed: 90500 ms left gives 90,
        // and a null expiry gives null.
        val logMap: MutableMap<String, Any?> = mutableMapOf(
            "expiresIn" to jwtExpiry?.let { ((it.time - System.currentTimeMillis()) / 1000).toInt() },
            "invalidationReasons" to getInvalidationReasons(locationStore, event)
        )

        // The product-switch fields are added only when the store names an origin product that
        // differs from the event's product.
        locationStore.crossSellFromProduct
            ?.takeIf { it != event.product }
            ?.let {
                logMap["fromProduct"] = it
                logMap["toProduct"] = event.product
            }

        logHandler.log(InfoEvent.SDK_LOCATION_CACHE_INVALID, event.flowIdentifier, IAttributeProvider { logMap })
    }
}
