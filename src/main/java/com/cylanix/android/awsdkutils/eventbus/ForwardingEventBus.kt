/*
 * Base for decorators: register and post pass straight to the parent registry.
 */
package com.cylanix.android.awsdkutils.eventbus

abstract class ForwardingEventBus(private val parent: EventRegistry) : EventRegistry {
    override fun register(subscriber: Any) = parent.register(subscriber)
    override fun post(event: Any) = parent.post(event)
}
