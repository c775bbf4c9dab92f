/*
 * Sends a named event with its parameter map from native code to JavaScript over the given React
 * context's bridge.
 */
package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/** Emits through the RCTDeviceEventEmitter JS module of the context. */
class EventEmitter(private val reactContext: ReactContext) : IEventEmitter {
    /**
     * The JS module is looked up on every call, not cached.
     */
    override fun emitEvent(eventName: String, params: WritableMap) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }
}
