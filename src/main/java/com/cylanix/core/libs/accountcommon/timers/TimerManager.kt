package com.cylanix.core.libs.accountcommon.timers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Collections

/**
 * Background thread timer Manager, using dispatcher to schedule timers. When a scheduled timer is
 * triggered, the `action` completion handler is called. This timer can be cancelled at any time by
 * calling `cancel` on Job reference returned from the function
 *
 * @property coroutineScope A CoroutineScope which the timer will run in. By default it runs on the
 * dispatcher [Dispatchers.Default] to run it in a background thread. To switch back to the Main Thread, simply
 * wrap the launch of your completion handler in [Dispatchers.Main] or vice versa
 *
 * @property scheduledTimers a safe thread collection holding references to current scheduled timers.
 * When timers are scheduled via [schedule] the returned Job is retained here in memory. Note
 * multiple timers can be scheduled at once if required
 *
 */
class TimerManager(private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)) {

    /** Thread-safe collection of the currently scheduled timers. */
    private val scheduledTimers = Collections.synchronizedList(mutableListOf<Job>())

    companion object {

        // One shared instance on Dispatchers.Default. Its scope is never cancelled here, so its
        // timers run until they fire or their Job is cancelled.
        private val instance = TimerManager()

        /**
         * Returns the shared default instance for TimerManager, whose scope is set to the
         * default dispatcher.
         * @return TimerManager instance
         */
        fun getDefault(): TimerManager {
            return instance
        }

    }

    // region Public Methods
    /**
     * schedules a new timer, adding a new job to the internal timer collection. When this timer
     * timer is fired, the completion handler [action] is called.
     *
     * This method adds a complete Listener to the returned Job reference State change that removes
     * it from the internal `scheduledTimers` collection. This happens when the job is either
     * completed, fails or is cancelled
     *
     * @param timeoutMs the period it will take until the timer expires
     * @param action the completion handler that will be called when the timer completes.
     */
    fun schedule(
            timeoutMs: Long,
            action: suspend () -> Unit
    ): Job {
        // A timeoutMs of zero or less does not wait. The action still runs asynchronously on the
        // scope's dispatcher.
        val job =
                coroutineScope.launch {
                    // delay is cancellable, so cancelling the Job while it waits ends the
                    // coroutine before the action runs.
                    delay(timeoutMs)
                    // only perform action if this job is still active.
                    if (this.isActive) {
                        // The action runs inside the timer coroutine, so cancelling the returned
                        // Job also cancels an action that is suspended.
                        action.invoke()
                    }
                }
        // add to collection
        scheduledTimers.add(job)
        // once completed, remove it from collection.
        job.invokeOnCompletion { scheduledTimers.remove(job) }

        return job
    }

    // endregion
}
