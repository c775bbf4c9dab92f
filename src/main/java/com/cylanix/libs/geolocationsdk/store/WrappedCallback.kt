/*
 * Wraps an IGeolocationSdkCallback and passes each call straight through, except for location
 * failures. locationFailure turns a region or product of "unknown", in any letter case, into null
 * before forwarding. locationFailureWithFlowIdentifier first logs the failure through the store's
 * logHandler and then takes that same path.
 */
package com.cylanix.libs.geolocationsdk.store

import com.cylanix.libs.geolocationsdk.IGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.IWrappedGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationInvalidation
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationRejection
import com.cylanix.libs.geolocationsdk.docs.Location
import com.cylanix.libs.geolocationsdk.logging.DetailedInfoEvent
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.logging.LogLevel
import com.cylanix.libs.geolocationsdk.logging.LoggerConfig

/**
 * callback receives every forwarded call. store is used only for its logHandler, in the
 * flow-identifier failure path.
 */
class WrappedCallback(private val callback: IGeolocationSdkCallback, private val store: CallbackStore) : IWrappedGeolocationSdkCallback {
    override fun beginLogging(loggerConfig: LoggerConfig, tags: Map<String, String>) {
        this.callback.beginLogging(loggerConfig, tags)
    }

    override fun geolocationInvalidated(
        generatedInAndUsableForRegion: String?,
        usableForProducts: List<String>?,
        invalidatedForReason: GeolocationInvalidation
    ) {
        this.callback.geolocationInvalidated(generatedInAndUsableForRegion, usableForProducts, invalidatedForReason)
    }

    override fun geolocationPassed(region: String, product: String, jwt: String) {
        this.callback.geolocationPassed(region, product, jwt)
    }

    override fun geolocationRejected(region: String, product: String, rejection: GeolocationRejection) {
        this.callback.geolocationRejected(region, product, rejection)
    }

    override fun locationFailure(region: String?, product: String?, error: GeolocationError) {
        var region = region
        // The match ignores case, so "Unknown" or "UNKNOWN" becomes null. Null stays null, and any
        // other value passes through unchanged.
        if (region?.lowercase() == "unknown") {
            region = null
        }
        var product = product
        if (product?.lowercase() == "unknown") {
            product = null
        }
        this.callback.locationFailure(region, product, error)
    }

    override fun locationFailureWithFlowIdentifier(
        region: String?,
        product: String?,
        error: GeolocationError,
        flowIdentifier: FlowIdentifier
    ) {
        // Logs before forwarding, using the region and product as given. So the log can show
        // "Unknown" where the callback later receives null.
        store.logHandler.log(
            DetailedInfoEvent.LOCATION_FAILURE,
            flowIdentifier,
            error,
            IAttributeProvider { mapOf("region" to region, "product" to product) }
        )
        // Reuses locationFailure so that the unknown-to-null mapping applies here as well.
        locationFailure(region, product, error)
    }

    override fun locationInProgress(region: String?, product: String?) {
        this.callback.locationInProgress(region, product)
    }

    override fun logEvent(name: String, properties: Map<String, String>) {
        this.callback.logEvent(name, properties)
    }


    /**
     * These overloads add a location, plus the JWT for rejections, and forward their arguments
     * unchanged. Only the failure paths map unknown values.
     */
    override fun geolocationPassed(region: String, product: String, jwt: String, location: Location?) {
        this.callback.geolocationPassed(region, product, jwt, location)
    }

    override fun geolocationRejected(
        region: String,
        product: String,
        rejection: GeolocationRejection,
        jwt: String,
        location: Location?
    ) {
        this.callback.geolocationRejected(region, product, rejection, jwt, location)
    }

    /**
     * The level-aware logEvent forwards its attributes map unchanged, null values included.
     */
    override fun logEvent(eventName: String, logLevel: LogLevel, attributes: Map<String, Any?>) {
        this.callback.logEvent(eventName, logLevel, attributes)
    }


}
