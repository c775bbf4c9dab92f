/*
 * Sends named events tagged CorePx to the CoreEventsContract resolved from the IoC container,
 * dropping them when resolution gives null.
 */
package com.cylanix.coremodules.botdetection

import event.CoreEventsContract
import event.Event
import app.ioc.CoreIoC

internal class CorePxLogger(
    private val coreIoC: CoreIoC
) {
    private var _sink: CoreEventsContract?

    init {
        _sink = null
    }

    private fun getSink(): CoreEventsContract? {
        val sink = _sink ?: coreIoC.resolve(CoreEventsContract::class.java)
        return sink
    }

    fun logEvent(eventName: String, params: Map<String, String>? = null) {
        val event = Event.Builder().let {
            it.name = eventName
            // The map is flattened with toString, so mapOf("url" to "a") becomes "{url=a}"; a null
            // map gives an empty string.
            it.data = params?.toString() ?: ""
            it.vendorTag = "CorePx"
            it.build()
        }
        getSink()?.logEvent(event)
    }

    companion object
}
