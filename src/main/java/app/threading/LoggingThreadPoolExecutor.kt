/*
 * A thread pool built from the usual ThreadPoolExecutor settings. After each task, it runs the
 * base afterExecute hook and then hands the task and any throwable to Datadog's
 * loggingAfterExecute with the given logger. Closing it delegates shutdown to ExecutorShutdown,
 * which lets Kotlin's use block shut the pool down.
 */
package app.threading

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.internal.thread.loggingAfterExecute
import executors.ExecutorShutdown
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LoggingThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    queue: BlockingQueue<Runnable>,
    private val logger: InternalLogger
) : ThreadPoolExecutor(
    corePoolSize,
    maximumPoolSize,
    keepAliveTime,
    unit,
    queue
),
    AutoCloseable {

    override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)
        loggingAfterExecute(runnable, throwable, logger)
    }

    override fun close() {
        ExecutorShutdown.close(this)
    }
}
