/*
 * Delays posts on the executor and lets callers cancel them by handle or by tag. schedulePost gets
 * a FuturePost handle from the factory and schedules a task that removes the handle from
 * futuresByHandle and then posts the event. It then records the handle's ScheduledFuture. schedule
 * keeps at most one pending post per tag by cancelling the previous one first. Every map change
 * happens under the single lock.
 */
package com.cylanix.android.awsdkutils.eventbus

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * An EventBus that schedules Futures for the Scheduled Executor you provide
 */
class ScheduledEventBus(bus: StickyEventBus2, private val executor: ScheduledExecutorService, private val futureFactory: EventBusFactory) : ForwardingEventBus2(bus), TimedEventBus {

    private val lock = Object()
    private val futuresByTag = HashMap<String, FuturePost>()
    private val futuresByHandle: MutableMap<FuturePost, ScheduledFuture<*>> = ConcurrentHashMap()

    companion object {}

    override fun schedule(event: Any, timeInMs: Long, tag: String): FuturePost {
        Log2.enabledSink?.debug("EventBus:EventFutures", "postFutureUnique (tag=$tag, $timeInMs)")
        return synchronized(lock) {
            removeTag(tag)
            val newFuture = schedulePost(event, timeInMs)
            futuresByTag[tag] = newFuture
            newFuture
        }
    }

    override fun removeTag(tag: String) {
        Log2.enabledSink?.debug("EventBus:EventFutures", "cancelFuture     (tag=$tag)")
        synchronized(lock) {
            // An entry stays here after its post has run. By then its handle is gone from
            // futuresByHandle, so cancelling it does nothing.
            val future = futuresByTag.remove(tag)
            if (future != null) {
                cancelFuturePost(future)
            }
        }
    }

    fun cancelFuturePost(future: FuturePost?) {
        Log2.enabledSink?.debug("EventBus:EventFutures", "cancelFuture     (future=$future)")
        if (future != null) {
            synchronized(lock) {
                val scheduledFuture = futuresByHandle.remove(future)
                scheduledFuture?.apply {
                    // cancel(false) does not interrupt a post that is already running.
                    scheduledFuture.cancel(false)
                    Log2.enabledSink?.debug("EventBus:EventFutures", "cancelFuture:done($future)")
                }
            }
        }
    }

    fun schedulePost(event: Any, timeInMs: Long): FuturePost {
        Log2.enabledSink?.debug("EventBus:EventFutures", "postFuture       ($timeInMs)")
        val future = futureFactory.create()
        val scheduledFuture = executor.schedule(Runnable {
            synchronized(lock) {
                futuresByHandle.remove(future)
                //TODO cancel the future we just removed?
            }
            // Posted outside the lock, so subscribers do not run while holding it.
            this.post(event)
        }, timeInMs, TimeUnit.MILLISECONDS)
        synchronized(lock) {
            futuresByHandle[future] = scheduledFuture
        }
        return future
    }

}
