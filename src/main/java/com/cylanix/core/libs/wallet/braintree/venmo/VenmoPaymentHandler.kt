package com.cylanix.core.libs.wallet.braintree.venmo

import com.cylanix.core.libs.wallet.logging.LogResult
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.usecase.PaymentAuthFlow
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.completeWithError
import com.cylanix.core.libs.wallet.usecase.PaymentEvent
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.libs.loggerum.contract.LogLevel
import kotlinx.coroutines.CompletableDeferred
import logging.LogSink

/**
 * Singleton handler for Venmo authorisation requests and their callbacks.
 */
class VenmoPaymentHandler private constructor(
    logger: WalletLogger,
    private val presenter: VenmoTokenHandler,
    private val loggerUmProvider: () -> LogSink?
) : PaymentAuthFlow(
    logger = logger,
    paymentProvider = PaymentProvider.VENMO,
    loggerUmProvider = loggerUmProvider
), VenmoRequestHandler {

    /**
     * Starts a Venmo authorisation for the given payload, or fails the promise when the payload
     * is missing.
     */
    override fun onRequestResult(
        payload: String?,
        promise: CompletableDeferred<String>?,
        appLinkReturnUrl: String,
        nonce: String?
    ) {
        // A null promise or a blank or null payload stops here, and no pending promise is stored.
        // The error reaches the caller only when a promise exists.
        if (payload.isNullOrBlank() || promise == null) {
            promise?.let {
                it.completeWithError(
                    status = ErrorStatus.FAILURE,
                    message = "Missing payload or promise",
                    provider = PaymentProvider.VENMO
                )
            }
            return
        }

        // Keep the promise for later completion
        setPendingPromise(promise)

        logger.logProvider(PaymentProvider.VENMO, LogResult.Succeeded)
        loggerUmProvider()?.logWithData(authorisationLog, null)
        // The presenter gets the same promise that was just stored as pending.
        presenter.onTokenSuccess(payload, appLinkReturnUrl, nonce, promise)
    }

    /**
     * Forwards an authorisation callback to the presenter.
     */
    fun onCallback(callbackPath: String) {
        presenter.onTokenError(callbackPath)
    }

    companion object {
        /**
         * Volatile so the unlocked first read in getOrCreate sees an instance another thread has
         * published.
         */
        @Volatile
        private var INSTANCE: VenmoPaymentHandler? = null

        /**
         * Built on first use and then shared by every authorisation this handler logs.
         */
        private val authorisationLog by lazy {
            LogEntry(LogLevel.INFO, "Venmo authorisation started")
        }

        /**
         * Gets or creates the singleton instance of VenmoRequestHandler.
         */
        fun getOrCreate(
            logger: WalletLogger,
            presenter: VenmoTokenHandler,
            loggerUmProvider: () -> LogSink?
        ): VenmoRequestHandler {
            // The first check skips the lock once an instance exists. The second check, inside the
            // lock, stops two threads from both constructing one. Once an instance exists, the
            // arguments of later calls are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: VenmoPaymentHandler(logger, presenter, loggerUmProvider)
                    .also { INSTANCE = it }
            }
        }

        /**
         * Dispatches lifecycle events to the active Venmo handler if present.
         * Returns false when there is no handler.
         */
        fun dispatchEvent(event: PaymentEvent): Boolean {
            // This is false until getOrCreate has run at least once.
            return INSTANCE?.handleEvent(event) ?: false
        }

        /**
         * Forwards a callback to the Venmo handler when an authorisation is pending.
         * Always returns true.
         */
        fun dispatchCallback(callbackPath: String): Boolean {
            // The callback is dropped when there is no instance or no pending authorisation. The
            // returned value does not reflect that.
            INSTANCE?.takeIf { it.isAuthorisationPending() }?.onCallback(callbackPath)
            return true
        }
    }
}
