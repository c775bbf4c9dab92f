/*
 * Forwards observability events to a log sink, each on its own coroutine so onEvent never blocks
 * the caller. The first event starts an async sink creation shared through the logger field, and
 * later events await the same Deferred. A failed creation clears the field so the next event tries
 * again. Events are dropped when no sink factory is registered or the sink is null, and any
 * exception while logging is swallowed.
 */
package com.cylanix.libs.featuretoggles.observability

import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.LogSink
import logging.LogSinkFactory

internal class FeatureTogglesObservability(
    private val coroutineScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Default),
    private val version: String,
    private val coreIoC: CoreIoC = ServiceLocator.instance,
) : ObservabilityListener {
    /**
     * Volatile lets the unlocked null check in ensureLoggerDeferred see a Deferred published by
     * another thread.
     */
    @Volatile
    private var logger: Deferred<LogSink?>? = null

    override fun onEvent(event: ObservabilityEvent) {
        coroutineScope.launch {
            runCatching {
                ensureLoggerThenAwait()?.log(
                    level = event.level,
                    message = event.message,
                    attrs = event.extras,
                )
            }
        }
    }

    private suspend fun ensureLoggerThenAwait(): LogSink? {
        val factory = coreIoC.get(LogSinkFactory::class.java) ?: return null

        return with(factory) {
            ensureLoggerDeferred()
            awaitLogger()
        }
    }

    private fun LogSinkFactory.ensureLoggerDeferred() {
        if (logger == null) {
            synchronized(this@FeatureTogglesObservability) {
                if (logger == null) {
                    val loggerName = "FeatureTogglesUM"
                    val sink = coroutineScope.async {
                        createSink(source = loggerName, version = version)
                    }
                    logger = sink
                }
            }
        }
    }

    private suspend fun awaitLogger(): LogSink? {
        val deferred = logger ?: return null

        return try {
            deferred.await()
        } catch (throwable: Throwable) {
            // Drop the failed logger so the next event can try to create it again.
            synchronized(this@FeatureTogglesObservability) {
                // Only the failed Deferred is cleared, so one already replaced by a newer attempt
                // is kept.
                if (logger == deferred) {
                    logger = null
                }
            }

            null
        }
    }
}
