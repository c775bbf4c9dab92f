/*
 * Counts JavaScript listeners per product key and sends a new-session event only while that key
 * has at least one listener.
 */
package com.cylanix.core.libs.account.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule

class NewSessionTracker(private val reactContext: ReactApplicationContext): EventEmitterBridge {
    private var counts: MutableMap<String, Int> = LinkedHashMap()

    override fun addListener(productKey: String) {
        val next = (counts[productKey] ?: 0) + 1
        counts[productKey] = next
    }
    override fun removeListener(productKey: String) {
        val next = (counts[productKey] ?: 0) - 1
        // The count is floored at zero, so extra removeListener calls leave 0 and one later
        // addListener is enough to resume events.
        counts[productKey] = if (next > 0) next else 0
    }

    override fun isListening(productKey: String): Boolean {
        return (counts[productKey] ?: 0) > 0
    }

    override fun emitEvent(productKey: String, sessionAsAny: Any?) {
        if (isListening(productKey)) {
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("account-native-event",
                    Arguments.makeNativeMap(
                        mapOf(
                            "name" to "new-session-$productKey",
                            "data" to sessionAsAny,
                        )
                    )
                )
        }
    }
}
