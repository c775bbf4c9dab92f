package io.reactivex

import io.reactivex.functions.Consumer
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2

/**
 * rx => EventBus forwarder.
 *
 */
class StickyEventForwarder internal constructor(
        private val eventBus: EventRegistry
) : Consumer<Any> {
    /**
     * The registry must be a StickyEventBus2; any other type throws ClassCastException.
     */
    override fun accept(value: Any) {
        (eventBus as StickyEventBus2).postSticky(value)
    }
}
