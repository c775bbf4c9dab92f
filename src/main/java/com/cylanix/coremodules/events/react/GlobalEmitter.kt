/*
 * Process-wide bridge from the event contract's flow to an EventEmitter. bind starts one collector
 * that flattens each Event into a string map and forwards it under "CoreEventsEvent" to the
 * emitter field. That field must be assigned before the first event arrives.
 */
package com.cylanix.coremodules.events.react

import event.CoreEventsContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GlobalEmitter private constructor() : EventEmitter {

    private var job: Job? = null

    override fun emitEvent(eventName: String, event: Map<String, *>?) {
        emitter.emitEvent(eventName, event)
    }

    companion object {
        val instance = GlobalEmitter()
    }

    @Volatile
    lateinit var emitter: EventEmitter

    @Synchronized
    fun bind(coreEvents: CoreEventsContract) {
        // The synchronized job check turns later bind calls into no-ops, even with a different
        // contract, so events are never forwarded twice.
        if (job != null) return

        val supervisorJob = SupervisorJob()
        val coroutineScope = CoroutineScope(supervisorJob + Dispatchers.Default)
        job =
            coroutineScope.launch {
                coreEvents.getEvents().collect { event ->
                    val eventMap = mutableMapOf<String, String>()
                    eventMap["name"] = event.name
                    eventMap["logLevel"] =
                        event.logLevel.toString().lowercase()
                    eventMap["isCloudLog"] = event.isCloudLog.toString()
                    // An absent vendorTag or data is left out, as in CoreEventsModule.toMap.
                    event.vendorTag?.let {
                        eventMap["vendorTag"] = it
                    }
                    event.data?.let {
                        eventMap["data"] = it
                    }
                    emitEvent("CoreEventsEvent", eventMap)
                }
            }
    }
}
