/*
 * Sends a named event with a map payload to JavaScript through the device event emitter.
 */
package com.cylanix.coremodules.deeplinks.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule

class ReactEventEmitter(private val reactContext: ReactApplicationContext) : MapEventSender {
    override fun sendEvent(eventName: String, data: Map<Any?, Any?>) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, Arguments.makeNativeMap(data.mapKeys { it.key.toString() }))
    }
}
