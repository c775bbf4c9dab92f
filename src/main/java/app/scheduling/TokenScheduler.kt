/*
 * Runs a timeout for each token of WorkManager work. schedule records a delayed runnable under its
 * token and hands it to the RunnableScheduler, and cancel removes that runnable and withdraws it.
 * The map is guarded by lock so both calls can come from different threads, while the scheduler
 * calls run outside the lock.
 */
package app.scheduling

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

/**
 * Hands each scheduled token to [launcher] with reason 3 once [timeoutMillis] has passed,
 * unless the token is cancelled first.
 */
class TokenScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val pendingRunnables = LinkedHashMap<StartStopToken, Runnable>()

    private fun runScheduledToken(token: StartStopToken) = launcher.stopWorkWithReason(token, 3)

    fun cancel(token: StartStopToken) {
        // A token that is unknown or already cancelled returns here without touching the
        // scheduler.
        val runnable = synchronized(lock) { pendingRunnables.remove(token) } ?: return
        runnableScheduler.cancel(runnable)
    }

    fun schedule(token: StartStopToken) {
        val runnable = Runnable { runScheduledToken(token) }
        // Scheduling the same token twice replaces its map entry, so cancel withdraws only the
        // latest runnable, and the earlier one still fires.
        synchronized(lock) { pendingRunnables.put(token, runnable) }
        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }
}
