/*
 * Relays each value an Rx stream emits to the given EventRegistry through post, as a non-sticky
 * event.
 */
package io.reactivex

import io.reactivex.functions.Consumer
import com.cylanix.android.awsdkutils.eventbus.EventRegistry

/**
 * rx => EventBus forwarder.
 *
 */
class EventBusForwarder internal constructor(
        private val eventBus: EventRegistry
) : Consumer<Any> {
    override fun accept(value: Any) {
        eventBus.post(value)
    }
}
