/*
 * React Native bridge module that lets JavaScript log events into the event contract and
 * initialize it. logEvent converts a ReadableMap into an Event and hands it to the contract's
 * logEvent. initialize runs the EventsInitializer and reports the outcome through a promise. toMap
 * gives the reverse mapping, into a flat string map under the same keys.
 */
package com.cylanix.coremodules.events.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.cylanix.coremodules.events.EventsInitializer
import com.cylanix.coremodules.events.contract.LogLevel
import event.CoreEventsContract
import event.Event
import event.EventFactory
import kotlinx.coroutines.CoroutineScope

@ReactModule(name = CoreEventsModule.NAME)
class CoreEventsModule(reactContext: ReactApplicationContext,
                       private val coreEventsOwner: EventsInitializer,
                       private val coreEvents: CoreEventsContract,
                       private val eventEmitter: EventEmitter,
                       private val coroutineScope: CoroutineScope) :
    CoreEventsModuleSpec(
        reactContext,
    ) {

    companion object {
        const val NAME = "CoreEventsModule"
        const val CORE_EVENTS_EVENT_KEY = "CoreEventsEvent"
        const val NAME_KEY = "name"
        const val VENDOR_TAG_KEY = "vendorTag"
        const val DATA_KEY = "data"
        const val LOG_LEVEL_KEY = "logLevel"
        const val IS_CLOUD_LOG_KEY = "isCloudLog"
    }

    override fun getName(): String = NAME

    private fun parseLogLevel(logLevel: String): LogLevel {
        // The text is lowercased first, so "WARN" and "warn" both map to WARN. Unlike the web view
        // parser, this one accepts critical, and anything unknown becomes DEBUG.
        return when (logLevel.lowercase()) {
            "info" -> LogLevel.INFO
            "warn" -> LogLevel.WARN
            "debug" -> LogLevel.DEBUG
            "error" -> LogLevel.ERROR
            "trace" -> LogLevel.TRACE
            "critical" -> LogLevel.CRITICAL
            else -> LogLevel.DEBUG
        }
    }

    /**
     * A null vendorTag or data is left out rather than stored. logLevel is its toString
     * lowercased, and isCloudLog is "true" or "false", so a WARN cloud event gives logLevel=warn
     * and isCloudLog=true.
     */
    private fun toMap(event: Event): Map<String, String> {
        val eventMap = mutableMapOf<String, String>()
        eventMap[NAME_KEY] = event.name
        event.vendorTag?.let {
            eventMap[VENDOR_TAG_KEY] = it
        }
        event.data?.let {
            eventMap[DATA_KEY] = it
        }
        eventMap[LOG_LEVEL_KEY] = event.logLevel.toString().lowercase()
        eventMap[IS_CLOUD_LOG_KEY] = event.isCloudLog.toString()
        return eventMap
    }

    @ReactMethod
    override fun logEvent(event: ReadableMap) {
        // A map without a name produces no event.
        event.getString(NAME_KEY)?.let { name ->
            val coreEvent = EventFactory.create { 
                this.name = name
                data = event.getString(DATA_KEY)
                vendorTag = event.getString(VENDOR_TAG_KEY)
                val logLevel = event.getString(LOG_LEVEL_KEY) ?: "debug"
                this.logLevel = parseLogLevel(logLevel)
                // A missing isCloudLog key counts as false, so an absent boolean is never read.
                isCloudLog = event.hasKey(IS_CLOUD_LOG_KEY) && event.getBoolean(IS_CLOUD_LOG_KEY)
            }
            coreEvents.logEvent(coreEvent)
        }
    }

    @ReactMethod
    override fun addListener(eventName: String) {
        // Intentionally empty.
    }

    @ReactMethod
    override fun removeListeners(count: Double) {
        // Intentionally empty.
    }

    @ReactMethod
    override fun initialize(promise: Promise) {
        // Any exception from initialize, such as CoreEvents refusing a second call, rejects the
        // promise instead of escaping the bridge method.
        try {
            coreEventsOwner.initialize()
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }
}
