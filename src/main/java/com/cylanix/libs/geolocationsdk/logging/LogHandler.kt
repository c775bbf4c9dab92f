/*
 * Delivers SDK log events to the registered callback on a background coroutine. Each call merges
 * global and per-call attribute providers, adds a verbosity flag, strips null entries and wraps
 * the result under a geolocation key.
 */
package com.cylanix.libs.geolocationsdk.logging

import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.utils.removeNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.Lazy

internal class LogHandler(
    private val callbackStore: Lazy<ICallbackStore>,
    private val globalAttributeProviders: List<IAttributeProvider>
) : ILogHandler {
    override fun log(
        eventName: String,
        logLevel: LogLevel,
        attributeProviders: List<IAttributeProvider?>?
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            // The event is dropped silently if no callback is registered when the coroutine runs.
            val callback = callbackStore.get()?.callback ?: return@launch
            val nonNullAttributeProviders = attributeProviders?.filterNotNull() ?: emptyList()
            val attributes: Map<String, Any?> =
                getAttributesFromProviders(globalAttributeProviders + nonNullAttributeProviders)

            val verboseFlag: Boolean? = when (logLevel) {
                LogLevel.DETAILED_INFO -> true
                LogLevel.INFO -> false
                LogLevel.ERROR -> null
            }

            val geolocationData: Map<String, Any?> = attributes + mapOf("verbose" to verboseFlag)

            val payload = mapOf(
                "geolocation" to geolocationData.removeNull()
            )

            callback.logEvent(eventName, logLevel, payload)
        }
    }

    /**
     * Merging with + lets a later provider replace an earlier provider's value for the same key,
     * so per-call attributes override global ones.
     */
    private fun getAttributesFromProviders(providers: List<IAttributeProvider>) =
        providers.map { it.getAttributes() }.reduce { acc, map -> acc + map }
}
