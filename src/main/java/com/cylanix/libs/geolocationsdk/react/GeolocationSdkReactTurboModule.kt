/*
 * Adapts GeolocationSdkModuleImpl to the generated NativeGeolocationSdkSpec by forwarding every
 * spec method, with unchanged arguments, to the shared impl. The behaviour therefore lives only in
 * the impl, which the legacy wrapper also uses. A secondary constructor can build the impl from
 * the SDK dependencies instead of receiving one ready-made.
 */
package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.cylanix.libs.geolocationsdk.GeolocationSdk
import com.cylanix.libs.geolocationsdk.IGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.IGeolocationSdkInitializer

/**
 * TurboModule implementation of GeolocationSdkReactModule (new architecture).
 *
 * The package falls back to GeolocationSdkReactModule when this module cannot be created.
 */
internal class GeolocationSdkReactTurboModule(
    reactContext: ReactApplicationContext,
    private val impl: GeolocationSdkModuleImpl,
) : NativeGeolocationSdkSpec(reactContext) {
    
    /**
     * Builds the impl from the initializer, SDK, and callback. The package's reflection path uses
     * the primary constructor instead and passes an existing impl.
     */
    constructor(
        reactContext: ReactApplicationContext,
        moduleInitializer: IGeolocationSdkInitializer,
        geolocationSdk: GeolocationSdk,
        geolocationCallback: IGeolocationSdkCallback,
    ) : this(
        reactContext,
        GeolocationSdkModuleImpl(reactContext, moduleInitializer, geolocationSdk, geolocationCallback),
    )

    override fun setConfig(config: ReadableMap, promise: Promise) {
        impl.setConfig(config, promise)
    }

    override fun subscribeGeoTokenEvents() {
        impl.subscribeGeoTokenEvents()
    }

    /**
     * This name must equal the one the package uses in getModule and in its module info, so JS
     * resolves to this module.
     */
    override fun getName(): String = "GeolocationSdkReactModule"

    override fun addListener(eventType: String) {
        impl.addListener(eventType)
    }

    override fun getGeolocationToken(promise: Promise) {
        impl.getGeolocationToken(promise)
    }

    /**
     * The count arrives as a Double because the spec uses JS numbers; it is passed through
     * unconverted.
     */
    override fun removeListeners(count: Double) {
        impl.removeListeners(count)
    }

    override fun locateUserViaContract(reason: String, promise: Promise) {
        impl.locateUserViaContract(reason, promise)
    }

    override fun unsubscribeGeoTokenEvents() {
        impl.unsubscribeGeoTokenEvents()
    }

    override fun initialize(promise: Promise) {
        impl.initialize(promise)
    }

    override fun locateUser(reason: String, force: Boolean) {
        impl.locateUser(reason, force)
    }

    override fun initCallback() {
        impl.initCallback()
    }
}
