/*
 * Adds sticky storage on top of a forwarding bus. The last event of each TypeKey is kept when it
 * is posted with postSticky or when its class carries Produce, and then it is forwarded as usual.
 * getSticky and removeSticky look events up by a TypeKey with no generic type.
 */
package com.cylanix.android.awsdkutils.eventbus

import java.util.HashMap

class StickyEventBus(bus: EventRegistry, private val dispatchers: DispatcherProvider, private val handler: ErrorHandler) : ForwardingEventBus(bus), StickyEventBus2 {

    private val stickyEvents: HashMap<TypeKey, Any> = hashMapOf()

    override fun getSticky(clazz: Class<*>) = synchronized(stickyEvents) { stickyEvents[TypeKey(clazz)] }

    override fun postSticky(event: Any) {
        Log2.enabledSink?.debug(CoreEventBus.TAG, "PersistingEventSticky $event")
        synchronized(stickyEvents) { stickyEvents[event.eventIdentifier()] = event }

        Log2.enabledSink?.debug(CoreEventBus.TAG, "Stik $event")
        // Calls this class's post, so a Produce event is stored a second time under the same key.
        post(event)
    }

    override fun post(event: Any) {
        //+++ let's check if it's a Produce event.
        if (event.javaClass.isAnnotationPresent(Produce::class.java)) {
            Log2.enabledSink?.debug(CoreEventBus.TAG, "PersistingEventSticky $event")
            synchronized(stickyEvents) { stickyEvents[event.eventIdentifier()] = event }
        }
        super.post(event)
    }

    override fun removeSticky(clazz: Class<*>) {
        Log2.enabledSink?.debug(CoreEventBus.TAG, "Rm Stik ${clazz.simpleName}")
        synchronized(stickyEvents) { stickyEvents.remove(TypeKey(clazz)) }
    }

}
