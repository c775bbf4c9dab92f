package app.threading

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.internal.thread.sleepSafe
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * ThreadPoolExecutor reports both counts only approximately, so this is a snapshot and not a
 * guarantee.
 */
val ThreadPoolExecutor.isIdle: Boolean
    get() = (taskCount - completedTaskCount) <= 0

/** Waits up to [timeoutMillis] for all submitted tasks to complete.
 The pool may still have threads alive after this method returns. */
fun ThreadPoolExecutor.awaitIdle(timeoutMillis: Long, internalLogger: InternalLogger): Boolean {
    val startTime = System.nanoTime()
    val timeoutNano = TimeUnit.MILLISECONDS.toNanos(timeoutMillis)
    // Sleeps in steps of at most 10 ms between checks
    val interval = timeoutMillis.coerceIn(0L, 10L)
    var interrupted: Boolean
    do {
        if (isIdle) return true
        // The loop also ends as soon as sleepSafe returns true.
        interrupted = sleepSafe(interval, internalLogger)
        val currentTime = System.nanoTime()
    } while (currentTime - startTime < timeoutNano && !interrupted)
    // Checks once more, so a pool that drained during the final sleep still counts as idle.
    return isIdle
}
