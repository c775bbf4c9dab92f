/*
 * Keeps a per-product listener count and forwards navigation results and action observations to
 * JavaScript as device events. addListener and removeListener raise and lower the count for a
 * product key, and canHandleResult reports whether that count is above zero. Both emit methods
 * send under the single event name in the companion object.
 */
package com.cylanix.libs.prirovo.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.concurrent.ConcurrentHashMap

internal class PriroVoEventEmitter(
    private val reactContext: ReactApplicationContext,
) : PriroVoEventHandler {
    private fun getEventEmitter(): DeviceEventManagerModule.RCTDeviceEventEmitter {
        return reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    }

    /**
     * Absent keys count as zero, and a key whose last listener is removed stays in the map at
     * zero.
     */
    private var productCounts: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    override fun addListener(productKey: String) {
        val currentCount = productCounts[productKey] ?: 0
        productCounts[productKey] = currentCount + 1
    }

    override fun removeListener(productKey: String) {
        val currentCount = productCounts[productKey] ?: 0
        // Clamped so that extra removals leave 0 instead of going negative; removing twice from a
        // count of 1 still ends at 0.
        productCounts[productKey] = if (currentCount > 0) currentCount - 1 else 0
    }

    override fun canHandleResult(productKey: String): Boolean {
        val currentCount = productCounts[productKey] ?: 0
        return currentCount > 0
    }

    override fun handleNavigateResult(
        productKey: String,
        action: ReadableMap,
        appDomain: ReadableMap?,
    ) {
        // The name joins the prefix and the product key, so key "shop" yields "new-action-shop".
        // appDomain is added only when it is non-null.
        getEventEmitter().emit(
            EVENT_NAME,
            Arguments.makeNativeMap(
                mutableMapOf(
                    "name" to "$NEW_ACTION$productKey",
                    "action" to action,
                ).apply {
                    if (appDomain != null) {
                        this["appDomain"] = appDomain
                    }
                },
            ),
        )
    }

    override fun observeActions(params: ReadableMap) {
        getEventEmitter().emit(EVENT_NAME, params)
    }

    companion object {
        const val EVENT_NAME = "account-hub-native-event"
        const val NEW_ACTION = "new-action-"
    }
}
