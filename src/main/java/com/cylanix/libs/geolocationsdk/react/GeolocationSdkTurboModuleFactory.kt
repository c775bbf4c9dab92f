package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Factory for creating the TurboModule instance; its create method is called via reflection.
 */
internal object GeolocationSdkTurboModuleFactory {
    fun create(
        reactContext: ReactApplicationContext,
        impl: GeolocationSdkModuleImpl,
    ): com.facebook.react.bridge.NativeModule =
        GeolocationSdkReactTurboModule(reactContext, impl)
}
