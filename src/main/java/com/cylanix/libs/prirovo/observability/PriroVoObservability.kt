package com.cylanix.libs.prirovo.observability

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

/**
 * The account hub's log: each entry is written on its own coroutine to the sink the app's
 * LogSinkFactory (on CoreIoC) makes for the hub; without a factory entries are dropped.
 */
internal class PriroVoObservability(
    private val appVersion: String,
    private val coreIoC: CoreIoC = ServiceLocator.instance,
    private val coroutineScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Default),
) : ObservabilityListener {

    companion object {
        /** The version the hub's sink is created with. */
        fun loggerName(observability: PriroVoObservability): String = observability.appVersion
    }

    @Volatile
    private var sink: Deferred<LogSink>? = null

    override fun onEvent(entry: LogEntry) {
        coroutineScope.launch {
            runCatching {
                sinkOrNull()?.log(level = entry.level, message = entry.message, attrs = entry.data)
            }
        }
    }

    private suspend fun sinkOrNull(): LogSink? {
        val factory = coreIoC.resolve(LogSinkFactory::class.java) ?: return null
        val deferred = synchronized(this) {
            sink ?: coroutineScope.async { priroVoLogSink(this@PriroVoObservability, factory) }.also { sink = it }
        }
        return try {
            deferred.await()
        } catch (t: Throwable) {
            synchronized(this) { if (sink === deferred) sink = null }
            null
        }
    }
}
