/*
 * Forwards each event to JavaScript listeners through React Native's device event emitter, turning
 * the payload map into a native map first.
 */
package com.cylanix.coremodules.events.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule

internal class ReactEventEmitter(private val reactContext: ReactApplicationContext) : EventEmitter {
    override fun emitEvent(eventName: String, payload: Map<String, *>?) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, Arguments.makeNativeMap(payload))
    }
}
