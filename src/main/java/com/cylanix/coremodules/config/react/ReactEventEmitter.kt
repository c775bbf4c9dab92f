/*
 * Delivers native events to JavaScript listeners by handing the name and params to React Native's
 * device event emitter module on the stored context.
 */
package com.cylanix.coremodules.config.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Event emitter that includes the React context.
 */
internal class ReactEventEmitter(private val reactContext: ReactApplicationContext) : ConfigEventEmitter {
    override fun emitEvent(eventName: String, params: Any?) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }
}
