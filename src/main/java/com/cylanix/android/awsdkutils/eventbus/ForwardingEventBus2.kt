package com.cylanix.android.awsdkutils.eventbus

/**
 * Helper to provide [StickyEventBus2] methods as a wrapped object.
 *
 * See [ForwardingEventBus] for implementation details.
 */
abstract class ForwardingEventBus2(
    parent: StickyEventBus2
) : ForwardingEventBus(parent), StickyEventBus2 {

    /**
     * Kept with the sticky type so the sticky calls below can delegate without a cast.
     */
    private val parent: StickyEventBus2 = parent
    override fun removeSticky(clazz: Class<*>) {
        parent.removeSticky(clazz)
    }

    override fun getSticky(clazz: Class<*>): Any? {
        return parent.getSticky(clazz)
    }

    override fun postSticky(event: Any) {
        parent.postSticky(event)
    }
}
