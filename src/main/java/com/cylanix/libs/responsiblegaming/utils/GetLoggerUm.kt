/*
 * Lazily creates one process-wide LogSink for this library by resolving the logging module from
 * the IoC container and asking it for a named sink. A volatile field with a second check under the
 * lock means a sink is built at most once after success; once cached, it is returned whatever
 * arguments are passed. Null results and exceptions are not cached, so later calls retry.
 */
package com.cylanix.libs.responsiblegaming.utils

import com.cylanix.libs.loggerum.LoggerUM
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import kotlinx.coroutines.runBlocking
import logging.LogSink
import logging.LogSinkFactory as UnifiedModule

@Volatile
private var cachedLoggerUm: LogSink? = null
private val lock = Any()

fun getLoggerUm(
    coreIoC: CoreIoC = ServiceLocator.instance,
    libraryVersion: String = "5.1.3",
    resolveLoggerUm: (CoreIoC) -> UnifiedModule? = ::resolveUmDefault,
    createLoggerFromResolved: (UnifiedModule, String) -> LogSink? = ::createLoggerFromUm
): LogSink? {
    cachedLoggerUm?.let { return it }
    synchronized(lock) {
        cachedLoggerUm?.let { return it }

        // Exceptions from resolution or creation become null instead of reaching the caller.
        val created = runCatching {
            val um = resolveLoggerUm(coreIoC) ?: return@runCatching null
            createLoggerFromResolved(um, libraryVersion)
        }.getOrNull()

        if (created != null) {
            cachedLoggerUm = created
        }

        return created
    }
}

private fun resolveUmDefault(coreIoC: CoreIoC): UnifiedModule? = resolveUm(coreIoC)

private fun createLoggerFromUm(um: UnifiedModule, version: String): LogSink? =
    runBlocking { um.createLogSink("ResponsibleGamingUM", version) }

// Registers LoggerUM once if the module is not yet available, then looks it up again.
private fun resolveUm(coreIoC: CoreIoC): UnifiedModule? {
    val service = coreIoC.getService(UnifiedModule::class.java)
    return service
        ?: run {
            runCatching { LoggerUM.instance.register() }
            coreIoC.getService(UnifiedModule::class.java)
        }
}
