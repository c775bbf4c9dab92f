package com.cylanix.core.libs.wallet.logging

import kotlinx.coroutines.runBlocking

/**
 * Helper that logs a pending message and a success/failure message around a block, with an
 * optional fallback when the block throws.
 *
 * @param T Return type.
 * @param logger Wallet logger facade.
 * @param name Human-friendly operation name.
 * @param pendingMessage Optional message before running the block.
 * @param successMessage Builds the success message from the result.
 * @param failureMessage Message to log on null result or exception.
 * @param defaultOnError If provided, invoked when an exception occurs and its non-null result is
 * returned; otherwise the exception is rethrown.
 * @param block Suspend block producing the result; may return null.
 */
suspend fun <T : Any> withLog(
    logger: WalletLogger,
    name: String,
    pendingMessage: String? = null,
    successMessage: (T) -> String,
    failureMessage: String,
    defaultOnError: (suspend () -> T?)? = null,
    block: suspend () -> T?,
): T? {
    // The pending message is logged before the block runs, so it appears even if the block throws.
    pendingMessage?.let { logger.logMessage(name, it) }
    return try {
        block()?.also { result ->
            val baseSuccess = successMessage(result)
            // Collection is checked before Iterable because every Collection is also an Iterable,
            // and size avoids iterating. For example, three results with name "cards" append
            // "Retrieved 3 cards".
            val finalMessage = when (result) {
                is Collection<*> -> "$baseSuccess Retrieved ${result.size} $name"
                is Iterable<*> -> "$baseSuccess Retrieved ${result.count()} $name"
                else -> baseSuccess
            }
            logger.logMessage(
                name = name,
                message = finalMessage
            )
        } ?: run {
            // A null result is logged as a failure and returned as null, without calling
            // defaultOnError.
            logger.logMessage(name, failureMessage)
            null
        }
    } catch (exception: Throwable) {
        // The failure is logged before the fallback runs or the exception is rethrown.
        logger.logMessage(name, failureMessage)
        // If defaultOnError is absent or returns null, the original exception is rethrown.
        defaultOnError?.invoke() ?: throw exception
    }
}

/**
 * Blocking variant of [withLog] for non-suspending callers.
 */
fun <T : Any> WalletLogger.withLogBlocking(
    name: String,
    pendingMessage: String? = null,
    successMessage: (T) -> String,
    failureMessage: String,
    defaultOnError: (() -> T?)? = null,
    block: () -> T?
): T? {
    // This blocks the calling thread until the whole logged block finishes.
    return runBlocking {
        withLog(
            logger = this@withLogBlocking,
            name = name,
            pendingMessage = pendingMessage,
            successMessage = successMessage,
            failureMessage = failureMessage,
            defaultOnError = defaultOnError?.let { handler -> suspend { handler() } },
            block = { block() }
        )
    }
}

/**
 * [WalletLogger.logMessage] with its defaults: no message and not kept (sent to core only when asked).
 */
fun WalletLogger.logMessage(name: String, message: String? = null) = logMessage(name, message, false)
