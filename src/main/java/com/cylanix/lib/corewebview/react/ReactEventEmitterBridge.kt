package com.cylanix.lib.corewebview.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * An implementation of [ViewEventEmitter] that emits events through the React Native bridge.
 */
class ReactEventEmitterBridge(private val reactContext: ReactApplicationContext) :
    ViewEventEmitter {

    /**
     * The lazy lookup delays getJSModule until the first emit instead of running it at
     * construction.
     */
    private val deviceEventEmitter by lazy {
        reactContext.getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )
    }
    private val rctEventEmitter by lazy { reactContext.getJSModule<RCTEventEmitter>(RCTEventEmitter::class.java) }

    /**
     * This is a plain unsynchronised Int that can drop below zero. Events stay suppressed until it
     * is back at 1 or more.
     */
    private var listenersCount = 0

    /**
     * Registers one more listener.
     */
    override fun addListener() {
        listenersCount++
    }

    /**
     * Removes the given number of listeners.
     */
    override fun removeListeners(count: Int) {
        listenersCount -= count
    }

    /**
     * Emit an event to an entire page (device event).
     */
    override fun emitEvent(eventName: String, data: Map<*, *>?) {
        // Only fire events if somebody is actually listening.
        if (listenersCount >= 1) {
            deviceEventEmitter.emit(eventName, data?.toWritableMap())
        }
    }

    /**
     * Emit an event targeted to an event view.
     */
    override fun emitEventToView(viewTag: Int, eventName: String, data: Map<*, *>) {
        // View-targeted events ignore listenersCount and are always sent.
        rctEventEmitter.receiveEvent(viewTag, eventName, data.toWritableMap())
    }
}
