/*
 * A scheduled thread pool that runs the base afterExecute hook and then passes each finished task
 * and its throwable to Datadog's loggingAfterExecute. Closing it delegates shutdown to
 * ExecutorShutdown, so it also works in use blocks.
 */
package app.threading

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.internal.thread.loggingAfterExecute
import executors.ExecutorShutdown
import java.util.concurrent.ScheduledThreadPoolExecutor

class LoggingScheduledExecutor(
    corePoolSize: Int,
    private val logger: InternalLogger
) : ScheduledThreadPoolExecutor(corePoolSize),
    AutoCloseable {

    override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)
        loggingAfterExecute(runnable, throwable, logger)
    }

    override fun close() {
        ExecutorShutdown.close(this)
    }
}
