package io.reactivex

import If.g_2
import com.cylanix.android.awsdkutils.eventbus.EventRegistry

/**
 * rx => EventBus forwarder.
 *
 */
class EventBusForwarder internal constructor(
        private val eventBus: EventRegistry
) : g_2<Any> {
    /**
     * Called once for each item the subject emits, on the emitting thread.
     */
    override fun accept(value: Any) {
        eventBus.unregister(value)
    }
}
