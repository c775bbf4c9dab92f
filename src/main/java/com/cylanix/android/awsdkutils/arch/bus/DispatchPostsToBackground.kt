/*
 * Events whose class carries ComponentBinding reach the wrapped bus on the caller's thread, and
 * all other events are handed to the executor.
 */
package com.cylanix.android.awsdkutils.arch.bus

import com.cylanix.android.awsdkutils.eventbus.ForwardingEventBus2
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2
import java.util.concurrent.ExecutorService

class DispatchPostsToBackground
    (bus: StickyEventBus2, private val executor: ExecutorService) : ForwardingEventBus2(bus) {

    private fun dispatch(event: Any, task: () -> Unit) {
        val isViewModelEvent = event::class.java.isAnnotationPresent(ComponentBinding::class.java)
        if (isViewModelEvent) {
            task()
        } else {
            executor.execute(task)
        }
    }

    // On the executor path this returns before the wrapped bus receives the event.
    override fun postSticky(event: Any) = dispatch(event) { super.postSticky(event) }

    override fun post(event: Any) = dispatch(event) { super.post(event) }

}
