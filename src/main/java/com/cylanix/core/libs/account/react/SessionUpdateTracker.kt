/*
 * Tracks registrations per product key and, for a registered key, sends a session update to
 * JavaScript as a new-session-update-<key> event carrying the session map, or null, plus a reason
 * string.
 */
package com.cylanix.core.libs.account.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class SessionUpdateTracker(private val reactContext: ReactApplicationContext): DeepLinkBridge {

    private var counts: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Reaching zero removes the key, and unregistering an unknown key changes nothing, so the map
     * holds only keys with a positive count.
     */
    override fun unregister(productKey: String) {
        val count = counts[productKey] ?: 0
        val next = if (count > 0) count - 1 else 0
        if (next == 0) {
            counts.remove(productKey)
        } else {
            counts[productKey] = next
        }
    }

    override fun register(productKey: String) {
        val next = (counts[productKey] ?: 0) + 1
        counts[productKey] = next
    }

    override fun isRegistered(productKey: String): Boolean {
        return (counts[productKey] ?: 0) > 0
    }

    override fun handleLink(productKey: String, state: ReadableMap?, reason: String) {
        if (!isRegistered(productKey)) return

        // The session entry is always written, as null when state is null, so data.session is
        // present in every event sent.
        val payload = Arguments.createMap().apply {
            if (state != null) {
                putMap("session", state)
            } else {
                putNull("session")
            }
            putString("reason", reason)
        }

        val body = Arguments.createMap().apply {
            putString("name", "new-session-update-$productKey")
            putMap("data", payload)
        }

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("account-native-event", body)
    }
}
