package com.cylanix.core.libs.wallet.utils

import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import kotlinx.coroutines.runBlocking
import logging.LogSink
import logging.LogSinkFactory as LoggerUm

/**
 * Volatile makes the write done under the lock visible to the unlocked read below.
 */
@Volatile
private var cachedLogger: LogSink? = null
private val lock = Any()

/**
 * Synchronously resolve a [LogSink] using [CoreIoC] for the "WalletUM" component.
 * Returns null if LoggerUm isn't registered, or logger creation fails.
 *
 * Thread-safe via double-checked locking; non-throwing.
 */
internal fun getLoggerUm(
  coreIoC: CoreIoC = ServiceLocator.instance(),
  libraryVersion: String = "8.1.0",
  resolveLoggerUm: (CoreIoC) -> LoggerUm? = { it.get(LoggerUm::class.java) },
  createLoggerFromResolved: (LoggerUm, String) -> LogSink? = { um, ver ->
    runBlocking { um.createLogger("WalletUM", ver) }
  },
): LogSink? {
  cachedLogger?.let { return it }

  return synchronized(lock) {
    // Only a non-null logger is cached. A null result or a thrown error is not stored, so the next
    // call tries again. runBlocking holds the lock while the logger is created.
    cachedLogger ?: runCatching {
      resolveLoggerUm(coreIoC)?.let { um -> createLoggerFromResolved(um, libraryVersion) }
    }.getOrNull()?.also { cachedLogger = it }
  }
}
