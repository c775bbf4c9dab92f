/*
 * Collects events from callers and from a web view plugin and republishes them to flow
 * subscribers. logEvent puts each event on an unbounded channel, and a coroutine started at
 * construction drains that channel in order into a shared flow, so a slow subscriber delays
 * delivery but never the caller. initialize must run only once: it registers this object with the
 * IoC container and then adds a LogEventPlugin that feeds logEvent.
 */
package com.cylanix.coremodules.events

import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import event.CoreEventsContract
import event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CoreEvents(private val coreIoC: CoreIoC,
                 private val pluginRegistry: PluginRegistrar,
                 private val coroutineScope: CoroutineScope) :
    CoreEventsContract,
    EventsInitializer {

    /**
     * A default MutableSharedFlow has no replay or buffer, so events emitted while nobody collects
     * are lost, and emit suspends until every current subscriber has taken the event.
     */
    private val eventFlow: MutableSharedFlow<Event> = MutableSharedFlow()

    private val pendingEvents = Channel<Event>(Channel.UNLIMITED)

    init {
        coroutineScope.launch {
            for (event in pendingEvents) {
                eventFlow.emit(event)
            }
        }
    }

    companion object {
        /**
         * The default lazy mode is synchronized, so concurrent first reads get the same instance.
         */
        private val lazyInstance = lazy { createInstance() }
        val instance: CoreEvents
            get() = lazyInstance.value

        private fun createInstance(): CoreEvents {
            return CoreEvents(
                ServiceLocator.instance,
                PluginRegistry.instance,
                CoroutineScope(Dispatchers.Default),
            )
        }
    }

    override fun initialize() {
        try {
            coreIoC.register(CoreEventsContract::class.java, this)
        } catch (e: Exception) {
            throw IllegalStateException(
                "CoreEvents already initialized and registered." +
                    " Please only call initialize once",
            )
        }
        pluginRegistry.registerPlugin(LogEventPlugin(::logEvent))
    }

    override fun getEvents(): Flow<Event> {
        return eventFlow
    }

    override fun logEvent(event: Event) {
        // Queued so callers never wait on slow collectors.
        pendingEvents.trySend(event)
    }
}
