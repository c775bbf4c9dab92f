package com.cylanix.libs.prirovo.usecase

import app.ioc.CoreIoC
import event.CoreEventsContract
import event.Event

/**
 * UseCase class that is responsible for logging events from the account hub to the Core Events domain.
 *
 * @property coreIoC refers to the IoC container the Core Events service is obtained from.
 */
class PriroVoFlowLogger (private val coreIoC: CoreIoC) {

    companion object

    // falls back to the IoC container while no instance is held
    private var cachedLogger: CoreEventsContract? = null
        get() = field ?: coreIoC.resolve(CoreEventsContract::class.java)

    /**
     * Logs the event to Core Events
     *
     * @param data the JSON string to be logged in Core Events to reflect the event captured
     */
    fun logEvent(data: String) {
        val event = Event.Builder().apply {
            name = "PriroVoFlow"
            vendorTag = "PriroVoLibrary"
            this.data = data
        }.build()

        cachedLogger?.logEvent(event)
    }
}
