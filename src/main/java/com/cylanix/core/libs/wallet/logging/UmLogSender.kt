package com.cylanix.core.libs.wallet.logging

import com.cylanix.coremodules.events.contract.LogLevel
import event.CoreEventsContract
import event.Event
import app.ioc.CoreIoC

/**
 * Sends wallet debug events as UM log events through [CoreEventsContract], with the payload
 * serialised by the given JSON provider.
 */
class UmLogSender(
    private val coreIoC: CoreIoC,
    private val jsonProvider: (Map<String, Any?>) -> String
) {
    private fun resolveCore(): CoreEventsContract? = coreIoC.resolve(CoreEventsContract::class.java)

    /**
     * The contract is resolved once, on the first send. If it resolves to null, that null is kept
     * and every later send is skipped.
     */
    private val coreContract by lazy { resolveCore() }

    fun send(event: DebugEvent) {
        // Only message and timestamp are serialised; the event name travels separately through
        // setName.
        val payload = jsonProvider(event.getPayload())
        coreContract?.logEvent(
            Event.Builder().apply {
                name = event.name
                vendorTag = "UMLog"
                data = payload
                logLevel = LogLevel.DEBUG
            }.build()
        )
    }
}
