package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.cylanix.libs.geolocationsdk.GeolocationSdk
import com.cylanix.libs.geolocationsdk.IGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.IGeolocationSdkInitializer

/**
 * React Native native module that wires the JS bridge to the SDK.
 *
 * All bridge logic lives in [GeolocationSdkModuleImpl]. This class is a thin delegation
 * layer.
 *
 * @param reactContext The RN application context.
 * @param impl The [GeolocationSdkModuleImpl] that holds all bridge logic.
 */
class GeolocationSdkReactModule(
    reactContext: ReactApplicationContext,
    private val impl: GeolocationSdkModuleImpl
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Assembles a [GeolocationSdkModuleImpl] from the four SDK objects, leaving its other
     * arguments (coroutineScope, argumentsWrapper, eventEmitter, configParser, contractProvider)
     * at their defaults, and delegates to the primary constructor.
     */
    constructor(
        reactContext: ReactApplicationContext,
        moduleInitializer: IGeolocationSdkInitializer,
        geolocationSdk: GeolocationSdk,
        geolocationCallback: IGeolocationSdkCallback
    ) : this(
        reactContext,
        GeolocationSdkModuleImpl(
            reactContext = reactContext,
            moduleInitializer = moduleInitializer,
            geolocationSdk = geolocationSdk,
            geolocationCallback = geolocationCallback
        )
    )

    /** Delegates to [GeolocationSdkModuleImpl.addListener]. See that method's kdoc for details. */
    @ReactMethod
    fun addListener(type: String?) {
        // React Native expects addListener/removeListeners on modules that emit events through
        // NativeEventEmitter, even as no-ops.
        impl.addListener(type)
    }

    /** Delegates to [GeolocationSdkModuleImpl.getGeolocationToken]. See that method's kdoc for details. */
    @ReactMethod
    fun getGeolocationToken(promise: Promise) {
        // The promise is settled later, from impl's coroutine; this method returns first.
        impl.getGeolocationToken(promise)
    }

    /**
     * Returns [GeolocationSdkModuleImpl.NAME], the module name used by the RN bridge to
     * dispatch calls from JS.
     */
    override fun getName(): String = GeolocationSdkModuleImpl.NAME

    /** Delegates to [GeolocationSdkModuleImpl.initCallback]. See that method's kdoc for details. */
    @ReactMethod
    fun initCallback() {
        impl.initCallback()
    }

    /** Delegates to [GeolocationSdkModuleImpl.initialize]. See that method's kdoc for details. */
    @ReactMethod
    fun initialize(promise: Promise) {
        impl.initialize(promise)
    }

    /** Delegates to [GeolocationSdkModuleImpl.locateUser]. See that method's kdoc for details. */
    @ReactMethod
    fun locateUser(reason: String, force: Boolean) {
        // There is no promise, so JS gets no result or error from this call.
        impl.locateUser(reason, force)
    }

    /** Delegates to [GeolocationSdkModuleImpl.locateUserViaContract]. See that method's kdoc for return values. */
    @ReactMethod
    fun locateUserViaContract(reason: String, promise: Promise) {
        impl.locateUserViaContract(reason, promise)
    }

    /** Delegates to [GeolocationSdkModuleImpl.removeListeners]. See that method's kdoc for details. */
    @ReactMethod
    fun removeListeners(count: Double) {
        // count is a Double because numbers from JS cross the bridge as doubles.
        impl.removeListeners(count)
    }

    /** Delegates to [GeolocationSdkModuleImpl.setConfig]. See that method's kdoc for details. */
    @ReactMethod
    fun setConfig(configMap: ReadableMap, promise: Promise) {
        // impl settles the promise on every validation path.
        impl.setConfig(configMap, promise)
    }

    /** Delegates to [GeolocationSdkModuleImpl.subscribeGeoTokenEvents]. See that method's kdoc for details. */
    @ReactMethod
    fun subscribeGeoTokenEvents() {
        // A second call replaces the previous subscription rather than adding another.
        impl.subscribeGeoTokenEvents()
    }

    /** Delegates to [GeolocationSdkModuleImpl.unsubscribeGeoTokenEvents]. See that method's kdoc for details. */
    @ReactMethod
    fun unsubscribeGeoTokenEvents() {
        // This is a no-op when nothing is subscribed.
        impl.unsubscribeGeoTokenEvents()
    }
}
