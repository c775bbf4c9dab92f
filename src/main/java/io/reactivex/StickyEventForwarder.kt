package io.reactivex

import If.g_2
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus

/**
 * rx => EventBus forwarder.
 *
 */
class StickyEventForwarder internal constructor(
        private val eventBus: EventRegistry
) : g_2<Any> {
    /**
     * The registry must be a StickyEventBus; any other type throws ClassCastException.
     */
    override fun accept(value: Any) {
        (eventBus as StickyEventBus).postSticky(value)
    }
}
