/*
 * Collects CorePx events on the given coroutine scope and forwards each one to the event sink on
 * the channel "px-native-event". Each event goes out as a map that holds its name and, for one
 * event name, the appId attribute as well.
 */
package com.pelvenor

import com.cylanix.coremodules.px.contract.ICorePx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventsUseCase(
    private val corePx: ICorePx,
    private val scope: CoroutineScope,
    private val eventEmitter: CorePxEventSink
) : CompletionCallback {

    override fun startListening() {
        // The collection runs in its own coroutine for as long as the flow and the scope stay
        // active, so each startListening call adds another collector.
        scope.launch {
            corePx.events.collect { event ->
                val eventName = event.name
                when (eventName) {
                    "failed-to-initialise-evreren-sdk" -> {
                        // The cast throws if the appId attribute is missing or is not a String.
                        val appId = event.attributes["appId"] as String
                        eventEmitter.sendEvent(
                            "px-native-event",
                            mapOf(
                                "name" to eventName,
                                "appId" to appId
                            )
                        )
                    }
                    "failed-to-initialise" -> {
                        // This branch and the next two each send only the event name.
                        eventEmitter.sendEvent(
                            "px-native-event",
                            mapOf("name" to eventName)
                        )
                    }
                    "challenge_will_be_presented_by_px_sdk" -> {
                        eventEmitter.sendEvent(
                            "px-native-event",
                            mapOf("name" to eventName)
                        )
                    }
                    else -> {
                        eventEmitter.sendEvent(
                            "px-native-event",
                            mapOf("name" to eventName)
                        )
                    }
                }
            }
        }
    }
}
