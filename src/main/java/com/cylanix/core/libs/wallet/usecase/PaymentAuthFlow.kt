/*
 * Links a payment provider's pending authorisation to the code that awaits its result. A subclass
 * stores a CompletableDeferred with setPendingPromise, and handleEvent later resolves it from a
 * success or error event. The promise is taken with getAndSet(null), so only one event can consume
 * it. An event that finds no pending promise is logged as ERR_FAILED_COMPLETION and reported as
 * unhandled.
 */
package com.cylanix.core.libs.wallet.usecase

import com.cylanix.core.libs.wallet.logging.LogResult
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.buildErrorContext
import com.cylanix.core.libs.wallet.utils.completeCancel
import com.cylanix.core.libs.wallet.utils.completeWithError
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.core.libs.wallet.utils.toWalletLogEvent
import com.cylanix.libs.loggerum.contract.LogLevel
import kotlinx.coroutines.CompletableDeferred
import logging.LogSink
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

abstract class PaymentAuthFlow(
    protected val logger: WalletLogger,
    private val paymentProvider: PaymentProvider,
    private val loggerUmProvider: () -> LogSink?,
) {
    /**
     * Null means no authorisation is in progress. setPendingPromise overwrites whatever is stored.
     */
    private val pendingPromise = AtomicReference<CompletableDeferred<String>?>(null)

    protected fun hasPendingPromise(): Boolean = pendingPromise.get() != null

    fun isAuthorisationPending(): Boolean = hasPendingPromise()

    protected fun setPendingPromise(promise: CompletableDeferred<String>) {
        pendingPromise.set(promise)
    }

    fun handleEvent(event: PaymentEvent): Boolean {
        val handled = when (event) {
            is PaymentEvent.Success -> handleSuccess(event.data)
            is PaymentEvent.Error -> handleFailure(event.status, event.message)
        }
        // failCompletion always returns false, so the result is true only when a pending promise
        // was consumed.
        return handled || failCompletion()
    }

    private fun handleSuccess(data: Map<String, Any>): Boolean {
        val promise = pendingPromise.getAndSet(null) ?: return false
        loggerUmProvider()?.logWithData(
            entry = LogEntry(
                level = LogLevel.INFO,
                message = (paymentProvider.value + " authorisation complete. Data returning to dynamic web")
            ),
        )
        logger.logProvider(paymentProvider, LogResult.PendingResult)
        // JSONObject(Map) serialises the event data. For example, mapOf("token" to "abc") becomes
        // {"token":"abc"}.
        val jsonStr = JSONObject(data).toString()
        promise.complete(jsonStr)
        return true
    }

    private fun handleFailure(status: ErrorStatus, message: String): Boolean {
        val promise = pendingPromise.getAndSet(null) ?: return false
        when (status) {
            ErrorStatus.CANCEL -> loggerUmProvider()?.logWithData(
                entry = LogEntry(
                    level = LogLevel.INFO,
                    message = (paymentProvider.value + " authorisation cancelled by user")
                )
            )

            else -> loggerUmProvider()?.logWithData(
                entry = LogEntry(
                    level = LogLevel.ERROR,
                    message = (paymentProvider.value + " authorisation failure")
                ),
                data = buildErrorContext(message)
            )
        }

        logger.logProvider(paymentProvider, status.toWalletLogEvent(message))

        // If completesOnError is false, the promise is still cleared and the event counts as
        // handled, but the promise is not completed here. A cancel on a provider with
        // simpleCancelResponse uses completeCancel. Every other case passes status, message and
        // provider to completeWithError.
        if (paymentProvider.completesOnError) {
            if (status == ErrorStatus.CANCEL && paymentProvider.simpleCancelResponse) {
                promise.completeCancel()
            } else {
                promise.completeWithError(status, message, paymentProvider)
            }
        }
        return true
    }

    private fun failCompletion(): Boolean {
        logger.logProvider(paymentProvider, LogResult.Failed("ERR_FAILED_COMPLETION"))
        return false
    }
}
