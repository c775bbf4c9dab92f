/*
 * Ties messages sent to a view with the reply that JavaScript sends back later. sendMessage stores
 * any promise under a freshly generated UUID and puts that UUID in the event. resolvePromise
 * removes the entry by UUID and completes it or cancels it.
 */
package com.cylanix.lib.corewebview.react

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

class MessagePromiseHolder(
    private val eventEmitter: ViewEventEmitter,
    private val uuidGenerator: IdGenerator,
) {

    /**
     * Each entry exists from sendMessage until its resolvePromise call. The map is a plain mutable
     * map with no locking.
     */
    private val promises: MutableMap<String, CompletableDeferred<String>> = mutableMapOf()

    fun sendMessage(
        viewId: Int,
        topic: String,
        method: String,
        payload: String?,
        promise: CompletableDeferred<String>?
    ) {
        val data = mutableMapOf<String, Any>(
            "topic" to topic,
            "method" to method,
        ).also {
            if (payload != null) {
                it["payload"] = payload
            }
            if (promise != null) {
                // The UUID goes into the event data, so JavaScript must echo it back to
                // resolvePromise.
                val uuid = uuidGenerator.generate()
                it["uuid"] = uuid
                promises[uuid] = promise
            }
        }

        eventEmitter.emitEventToView(viewId, "onMessage", data)
    }

    fun resolvePromise(
        uuid: String,
        success: Boolean,
        payload: String
    ) {
        // Removing before settling makes a second reply with the same UUID, or a reply with an
        // unknown UUID, do nothing.
        val promise = promises.remove(uuid)
        promise?.let {
            if (success) {
                it.complete(payload)
            } else {
                // On failure the payload becomes the cancellation message, so code awaiting the
                // promise sees a CancellationException.
                val error = CancellationException(payload)
                it.cancel(error)
            }
        }
    }
}
