/*
 * Logs a cross-sell event when the event's product differs from the product last remembered in the
 * location store, then stores the new product for the next comparison.
 */
package com.cylanix.libs.geolocationsdk.logging

import com.cylanix.libs.geolocationsdk.events.FindLastSuccessfulJWT
import com.cylanix.libs.geolocationsdk.store.ILocationStore
import util.StringChecks

// Cross-sell detection
class CrossSellDetection {
    fun detectAndLogCrossSell(
        locationStore: ILocationStore,
        event: FindLastSuccessfulJWT,
        logHandler: ILogHandler
    ) {
        // Detect cross-sell
        val priorProduct = locationStore.crossSellFromProduct
        // An unchanged product does nothing, so repeated events for one product neither log nor
        // write the store.
        if (priorProduct != event.product) {
            // With no prior product (first use), nothing is logged but the product is still
            // recorded below.
            if (StringChecks.hasValue(priorProduct)) {
                logHandler.log(InfoEvent.CROSS_SELL, event.flowIdentifier, {
                    mapOf(
                        "fromProduct" to priorProduct,
                        "toProduct" to event.product
                    )
                })
            }
            locationStore.crossSellFromProduct = event.product
        }
    }
}
