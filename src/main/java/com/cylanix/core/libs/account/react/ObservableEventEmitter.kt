/*
 * Keeps a single listener count, with no product key, and forwards delta-t values to JavaScript as
 * observable-delta-t events only while start has been called more often than stop.
 */
package com.cylanix.core.libs.account.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule

class ObservableEventEmitter(private val reactContext: ReactApplicationContext): LifecycleBridge {
    private var listenerCount: Int = 0
    override fun start() {
        listenerCount += 1
    }

    override fun isActive(): Boolean = listenerCount > 0

    override fun dispatch(deltaTAsAny: Any?) {
        if (isActive()) {
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(
                    "account-native-event",
                    Arguments.makeNativeMap(
                        mapOf(
                            "name" to "observable-delta-t",
                            "data" to deltaTAsAny
                        )
                    )
                )
        }
    }

    override fun stop() {
        // There is no floor here, so calls must pair with start; two starts and three stops leave
        // -1, and one further start still sends nothing.
        listenerCount -= 1
    }
}
