/*
 * Forwards account log signals to a LogSink that is created lazily from the LogSinkFactory
 * resolved through the configurable IoC provider. Every log call ends in logAsync, which merges
 * the extra data provider's map and launches on an IO scope with a SupervisorJob, so callers never
 * wait for the logger. configure must set a version first: until then getLogger returns null and
 * signals are dropped.
 */
package com.cylanix.core.libs.accountcommon.usecase

import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import com.cylanix.libs.loggerum.contract.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.LogSink
import logging.LogSinkFactory
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** Sends account/authentication interaction logs to the logger registered on the IoC. */
object AccountUmObservability {

    /** The observability itself (callers read AccountUmObservability.instance). */
    val instance: AccountUmObservability get() = this

    /** Logs the message with no data of its own (the extra data provider's data only). */
    fun logWithDefaults(log: LogMessage) = log(log)

    // If creating the logger fails, the job is cleared so the logger can be retried, e.g. when the
    // ioc is initialized at a later time than the observability
    @Volatile
    private var logJob: Deferred<LogSink?>? = null

    @Volatile
    private var version: String? = null
    @Volatile
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile
    private var iocProvider: () -> CoreIoC = { ServiceLocator.getInstance() }
    @Volatile
    private var extraDataProvider: () -> Map<String, Any?>? = { null }

    private suspend fun getLogger(): LogSink? {
        val logFactory = iocProvider().resolve(LogSinkFactory::class.java) ?: return null

        // Without a version, no logger is created; the factory lookup above likewise yields null
        // when no LogSinkFactory is registered on the IoC.
        val v = version ?: return null
        // Double-checked locking: the volatile read skips the lock once a job exists, and the
        // re-check inside synchronized makes concurrent callers share one creation job instead of
        // launching several.
        if (logJob == null) {
            synchronized(this) {
                if (logJob == null) {
                    logJob = scope.async {
                        logFactory.createLogger(
                                "AccountUM",
                                v,
                                mapOf("domain" to "cpe", "vertical" to "enablement")
                        )
                    }
                }
            }
        }
        val job = logJob ?: return null
        val result = runCatching { job.await() }
        // Awaiting a failed Deferred rethrows its exception, caught above; the job is then cleared
        // only if it is still the one awaited, so a newer job started by another caller is kept.
        if (result.exceptionOrNull() != null) {
            synchronized(this) {
                if (logJob == job) {
                    logJob = null
                }
            }
        }
        return result.getOrNull()
    }

    /** Sets the version and further allows to override the default `IoC` provider. */
    fun configure(version: String, iocProvider: () -> CoreIoC = { ServiceLocator.getInstance() }) {
        this.version = version
        this.iocProvider = iocProvider
    }

    /** Wipes the session data for re-use between different lifecycles. */
    fun resetSession() {
        setSession(null, null)
    }

    fun setExtraDataProvider(provider: (() -> Map<String, Any?>?)?) {
        // A null provider becomes one returning null, so mergeExtraData can always invoke it.
        extraDataProvider = provider ?: { null }
    }

    /** sets the ids for the following signals. */
    fun setSession(sessionId: String?, userId: String?) {
        // Any failure while resolving the factory or setting attributes is swallowed, so session
        // changes never throw to the caller.
        try {
            iocProvider()
                    .resolve(LogSinkFactory::class.java)
                    ?.setAttributes(mapOf("sessionId" to sessionId, "userId" to userId))
        } catch (thrownException: Throwable) {}
    }


    private fun mergeExtraData(data: Map<String, Any?>?): Map<String, Any?>? {
        val extra = extraDataProvider() ?: return data
        // Keys in data override the same keys from the provider, because the right operand of +
        // wins: extra {a=1, b=2} with data {b=3} gives {a=1, b=3}; null data yields the extra map
        // alone.
        return data?.let { extra + it } ?: extra
    }

    fun logAsync(level: LogLevel, message: String, data: Map<String, Any?>?) {
        scope.launch {
            val mergedData = mergeExtraData(data)
            try {
                getLogger()?.log(level, message, mergedData)
            } catch (thrownException: Throwable) {
                // Drop the signal on unexpected logger failures.
            }
        }
    }

    fun log(log: LogMessage, data: Map<String, Any?>? = null) {
        logAsync(level = log.level, message = log.message, data = data)
    }

    fun logError(log: LogMessage, error: Throwable) {
        logErrorMessage(log.message, error)
    }

    fun logErrorMessage(message: String, error: Throwable) {
        val data =
                mutableMapOf<String, String>(
                        "errorMessage" to (error.message ?: error.toString()),
                )
        // Only the top stack frame is recorded, and only when the throwable has one.
        error.stackTrace.firstOrNull()?.toString()?.let { data["affectedLine"] = it }
        logAsync(LogLevel.ERROR, message, data)
    }

    fun logNetworkFailure(
            throwable: Throwable,
            endpoint: String,
            flow: NetworkRequestFlow,
    ) {
        // Timeouts and unresolved hosts are logged as proveAuthLog with endpoint and flow; any
        // other throwable goes through logError with its message and top frame.
        when (throwable) {
            is SocketTimeoutException, is UnknownHostException -> {
                log(
                        AccountLogMessages.INSTANCE.proveAuthLog,
                        mapOf("endpoint" to endpoint, "flow" to flow.value),
                )
            }
            else -> logError(AccountLogMessages.INSTANCE.caughtExceptionLog, throwable)
        }
    }

    fun logNetworkResponse(
            log: LogMessage,
            endpoint: String,
            code: Int?,
            flow: NetworkRequestFlow,
    ) {
        log(
                log,
                mapOf(
                        "endpoint" to endpoint,
                        "code" to code,
                        "flow" to flow.value,
                ),
        )
    }
}
