/*
 * Forwards log messages to one log sink that is created lazily on a background IO scope. The sink
 * is built by a factory from the container that `initialize` supplies, using the version passed
 * there. Until `initialize` has run, or while the container has no factory, messages are dropped
 * without error. Creation is guarded by a mutex, so concurrent callers share one pending result. A
 * failed creation is cleared, so the next message retries it.
 */
package com.cylanix.coremodules.webview.observability

import com.cylanix.libs.loggerum.contract.LogLevel
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.LogSink
import logging.LogSinkFactory

object CoreWebViewObservability {
    @Volatile
    private var loggerJob: Deferred<LogSink?>? = null

    @Volatile
    private var version: String? = null

    @Volatile
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val mutex = Mutex()

    // Supplies the container the logger factory is resolved from
    @Volatile
    private var iocProvider: () -> CoreIoC = { defaultIocProvider() }

    private fun defaultIocProvider(): CoreIoC {
        return ServiceLocator.getInstance()
    }
    /**
     * Checks `loggerJob` without the lock first so later calls stay cheap. It checks again under
     * the mutex so that only one creation is started.
     */
    private suspend fun getLogger(): LogSink? {
        if (loggerJob == null) {
            val factory = iocProvider().get(LogSinkFactory::class.java) ?: return null
            // Null until `initialize` sets it, so messages logged earlier are lost.
            val v = version ?: return null
            mutex.withLock {
                if (loggerJob == null) {
                    loggerJob = scope.async {
                        factory.create(
                            name = "CoreWebViewUM",
                            version = v,
                            tags = mapOf("domain" to "cpe", "vertical" to "enablement")
                        )
                    }
                }
            }
        }
        val jobToAwait = loggerJob ?: return null
        val result = runCatching { jobToAwait.await() }
        // A failed creation is dropped so that a later call can try again
        if (result.isFailure) {
            mutex.withLock {
                // Clears only the attempt this caller awaited, so a newer attempt started in the
                // meantime is kept.
                if (loggerJob === jobToAwait) {
                    loggerJob = null
                }
            }
        }
        return result.getOrNull()
    }

    fun initialize(version: String, iocProvider: () -> CoreIoC = { defaultIocProvider() }) {
        this.version = version
        this.iocProvider = iocProvider
    }

    /**
     * Returns at once, and any failure is swallowed. Calls run concurrently on the IO dispatcher,
     * so their order of delivery is not guaranteed.
     */
    fun log(level: LogLevel, message: String, data: Map<String, Any?>?) {
        scope.launch {
            runCatching { getLogger()?.log(level, message, data) }
        }
    }

    fun logEvent(event: CoreWebViewLogEvent) {
        log(level = event.level, message = event.message, data = event.attributes)
    }
}
