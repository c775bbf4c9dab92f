/*
 * Serves as the single PayPal request handler for the wallet. A companion builds one instance on
 * demand and routes every entry point to it. Requests from onRequestResult are checked, their
 * promise is registered with the base auth flow, and they are handed to the token handler. The
 * companion's callback and event helpers do nothing until getOrCreate has run.
 */
package com.cylanix.core.libs.wallet.braintree.paypal

import com.cylanix.core.libs.wallet.logging.LogResult
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.usecase.PaymentAuthFlow
import com.cylanix.core.libs.wallet.usecase.PaymentEvent
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.completeWithError
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.libs.loggerum.contract.LogLevel
import kotlinx.coroutines.CompletableDeferred
import logging.LogSink

public class PayPalWallet private constructor(
    logger: WalletLogger,
    private val presenter: PayPalTokenHandler,
    private val loggerUmProvider: () -> LogSink?,
) : PaymentAuthFlow(logger, PaymentProvider.PAYPAL, loggerUmProvider), PayPalRequestHandler {

    override fun onRequestResult(
        requestId: String?,
        promise: CompletableDeferred<String>?,
        appLinkReturnUrl: String,
        origin: String?,
    ) {
        // A blank request id or a missing promise ends the call here. If a promise exists, it is
        // failed with FAILURE status for PAYPAL.
        if (requestId.isNullOrBlank() || promise == null) {
            promise?.completeWithError(
                status = ErrorStatus.FAILURE,
                message = "Missing payload or promise",
                provider = PaymentProvider.PAYPAL,
            )
            return
        }

        // The promise is registered before the presenter runs, so the base flow already holds it
        // when onTokenSuccess starts.
        setPendingPromise(promise)
        logger.logProvider(
            PaymentProvider.PAYPAL,
            LogResult.Succeeded,
        )
        // The auth entry is logged only when the provider lambda returns a sink.
        loggerUmProvider()?.let { it.logWithData(getAuthLogger(), null) }

        presenter.onTokenSuccess(
            requestId,
            appLinkReturnUrl,
            origin,
            promise,
        )
    }

    public fun handleCallback(callbackPath: String) {
        presenter.onTokenError(callbackPath)
    }

    public companion object {
        @Volatile
        private var instance: PayPalWallet? = null
        private val authLogger = lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "PayPal authorisation started",
            )
        }

        private fun getAuthLogger(): LogEntry = authLogger.value

        public fun getOrCreate(
            logger: WalletLogger,
            presenter: PayPalTokenHandler,
            loggerUmProvider: () -> LogSink?,
        ): PayPalRequestHandler {
            val existing = instance
            if (existing != null) return existing

            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the recheck stops racing threads from each building one. Arguments from later
            // calls are ignored.
            return synchronized(this) {
                instance ?: PayPalWallet(logger, presenter, loggerUmProvider).also {
                    instance = it
                }
            }
        }

        /**
         * Returns true even when no instance exists or no authorisation is pending; in those cases
         * handleCallback is not called.
         */
        public fun handleCallbackPath(callbackPath: String): Boolean {
            val wallet = instance?.takeIf { it.isAuthorisationPending() }
            wallet?.handleCallback(callbackPath)
            return true
        }

        /**
         * Returns false before getOrCreate has built an instance; otherwise it returns the result
         * of handleEvent.
         */
        public fun dispatchEvent(event: PaymentEvent): Boolean {
            val wallet = instance ?: return false
            return wallet.handleEvent(event)
        }
    }
}
