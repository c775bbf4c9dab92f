/*
 * Holds the core subscriber registry and delivers events by reflection. register scans a
 * subscriber for its subscribed methods once and files each method under the TypeKey of its
 * argument. post looks up the event's TypeKey and gives each matching subscription's invocation to
 * that subscription's dispatcher. Exceptions thrown by a handler go to the ErrorHandler, not to
 * the poster.
 */
package com.cylanix.android.awsdkutils.eventbus

import com.google.common.collect.Lists
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CoreEventBus(
    private val dispatchers: DispatcherProvider,
    private val handler: ErrorHandler
) : EventRegistry {

    private val subsForType: ConcurrentHashMap<TypeKey, MutableList<Subscription>> = ConcurrentHashMap()
    private val subscriptionsByTarget: MutableMap<Any, MutableList<TypeKey>> = ConcurrentHashMap()

    /**
     * A subscriber counts as registered once it has an entry here. This holds even when the entry
     * is an empty list because it has no subscribed methods.
     */
    fun isRegistered(subscriber: Any) = subscriptionsByTarget[subscriber] != null

    companion object {
        val TAG = CoreEventBus::class.java.simpleName
    }

    override fun register(subscriber: Any) {
        val time = System.nanoTime()
        addSubscriber(subscriber)
        val elapsed = System.nanoTime() - time
        Log2.enabledSink?.info(TAG, "Regi (nano=${elapsed.toFloat().formatNanos()} - $subscriber")
    }

    fun Float.formatNanos() = String.format("%,.0f", this)

    override fun post(event: Any) {
        Log2.enabledSink?.debug(TAG, "Post $event")
        val key = event.eventIdentifier()
        var delivered = false
        val subsList = subsForType[key] ?: emptyList()
        // Iterates over a copy, so registrations made during delivery do not change this loop.
        for (subscription in Lists.newArrayList(subsList)) {
            delivered = true
            subscription.dispatcher.execute(Runnable {
                try {
                    Log2.enabledSink?.info(TAG, "Dispatching: target={${subscription.target}} -> event={$event}")
                    subscription.method.invoke(subscription.target, event)
                } catch (e: Exception) {
                    handler.handle(e)
                }
            })
        }
        // The NoSubscriberEvent check stops an unhandled NoSubscriberEvent from posting itself
        // again without end.
        if (!delivered && event !is NoSubscriberEvent) {
            post(NoSubscriberEvent(event))
        }
    }

    private fun addSubscriber(subscriber: Any) {
        if (!isRegistered(subscriber)) {
            val eventTypes = mutableListOf<TypeKey>()
            val methods = subscriber.subscribedMethods()
            subscriptionsByTarget[subscriber] = eventTypes

            methods.forEach {
                val subscribers = subsForType.getOrPut(it.argType) { CopyOnWriteArrayList() }
                subscribers.add(Subscription(subscriber, it.method, dispatchers.getDispatcher(it.threadType)))
                eventTypes.add(it.argType)
            }
        }
    }

}
