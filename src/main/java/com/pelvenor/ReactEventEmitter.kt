/*
 * Delivers events to JavaScript's device event emitter, but only while its listener count is at
 * least one; flush raises the count and setRetryCount lowers it.
 */
package com.pelvenor

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule

class ReactEventEmitter(private val reactContext: ReactApplicationContext) : CorePxEventSink {

    /**
     * The JS module lookup is put off until the first event that is actually sent.
     */
    private val jsEmitterLazy =
        lazy { createJsEmitter() }

    private fun getJsEmitter(): DeviceEventManagerModule.RCTDeviceEventEmitter {
        return jsEmitterLazy.value
    }

    /**
     * Volatile so that sendEvent, which runs on a background coroutine without the lock, sees
     * counts written under the lock.
     */
    @Volatile
    private var listenerCount = 0

    private fun createJsEmitter(): DeviceEventManagerModule.RCTDeviceEventEmitter {
        return reactContext.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )
    }

    override fun sendEvent(eventName: String, data: Map<String, Any?>) {
        // Events are only forwarded while JS has at least one listener registered
        if (listenerCount >= 1) {
            getJsEmitter().emit(eventName, Arguments.makeNativeMap(data))
        }
    }

    @Synchronized
    override fun flush() {
        listenerCount++
    }

    @Synchronized
    override fun setRetryCount(i: Int) {
        // Two flush calls followed by setRetryCount(2) bring the count back to 0, which stops
        // delivery.
        listenerCount -= i
    }
}
