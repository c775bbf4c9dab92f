/*
 * Handles each EventResult by logging it and then handing its event and its event data, as two
 * separate arguments, to the SdkEventHandler given at construction.
 */
package com.telrofen.welcome_sdk

import logging.Logger2
import com.telrofen.welcome_obf.SdkEventHandler
import com.telrofen.welcome_sdk.results.EventResult

internal class IncodeWelcome129(private val eventHandler: SdkEventHandler) : (EventResult) -> Unit {
    override fun invoke(result: EventResult) = onEventResult(result)

    private fun onEventResult(result: EventResult) {
        Logger2.instance.logMessage("eventResultBus subscribe called, result: %s", result)
        eventHandler.onEvent(result.event, result.eventData)
    }
}
