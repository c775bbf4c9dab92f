/*
 * Runs a payment authorization for PaymentProvider.INTERCHECKS by launching a URL through
 * CustomTabsHelper and turning the returned URL into a PaymentEvent. authorize stores the callback
 * path, registers the promise and launches the URL. The result then arrives through the navigation
 * callback, the tab-closed callback or the companion's handleUrl, which uses the single shared
 * instance. Each path passes its event to the inherited handleEvent.
 */
package wallet.interchecks

import android.content.Context
import android.net.Uri

import com.cylanix.core.libs.wallet.logging.LogResult
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.usecase.PaymentAuthFlow
import com.cylanix.core.libs.wallet.usecase.PaymentEvent
import com.cylanix.core.libs.wallet.utils.CustomTabsHelper
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.libs.loggerum.contract.LogLevel

import kotlinx.coroutines.CompletableDeferred

import logging.LogSink

public class InterchecksAuthorization(
    private val customTabsHelper: CustomTabsHelper,
    private val uriProvider: (String) -> Uri,
    logger: WalletLogger,
    private val loggerUmProvider: () -> LogSink?
) : PaymentAuthFlow(logger, PaymentProvider.INTERCHECKS, loggerUmProvider),
    InterchecksPayments {

    /**
     * Written by authorize and read by handleUrl. Until authorize has run it is null, and
     * handleUrl returns false.
     */
    @Volatile
    private var activeCallbackPath: String? = null

    override fun authorize(context: Context, url: String, callbackPath: String, promise: CompletableDeferred<String>) {
        logger.logProvider(PaymentProvider.INTERCHECKS, LogResult.Succeeded)

        activeCallbackPath = callbackPath

        loggerUmProvider()?.logWithData(startLog, null)

        setPendingPromise(promise)

        customTabsHelper.launchUrl(
            context,
            url,
            onNavigationFinished = { redirectUrl -> handleRedirect(callbackPath, redirectUrl) },
            onTabClosed = { handleTabClosed() }
        )
    }

    private fun handleRedirect(callbackPath: String, redirectUrl: String?) {
        // The callback path is matched as a plain string prefix. For a callbackPath P, a null
        // redirect gives FAILURE "Missing return URL" and a redirect not starting with P gives
        // InvalidCallback. P?errorCode=ERR_FAILED_COMPLETION gives FailedCompletion, and P with no
        // errorCode gives Success with status and url.
        val event: PaymentEvent = if (redirectUrl == null) {
            PaymentEvent.Error(
                ErrorStatus.FAILURE,
                "Missing return URL"
            )
        } else if (!redirectUrl.startsWith(callbackPath)) {
            PaymentEvent.Error(
                ErrorStatus.FAILURE,
                InterchecksError.InvalidCallback.message
            )
        } else {
            val errorCode = uriProvider(redirectUrl).getQueryParameter("errorCode")
            if (errorCode == null) {
                PaymentEvent.Success(
                    mapOf(
                        "status" to "success",
                        "url" to redirectUrl
                    )
                )
            } else {
                mapErrorCode(errorCode)
            }
        }

        // When handleEvent returns false while hasPendingPromise is true, a generic FAILURE event
        // is sent as a second attempt.
        if (!handleEvent(event) && hasPendingPromise()) {
            handleEvent(
                PaymentEvent.Error(
                    ErrorStatus.FAILURE,
                    "Interchecks completion failed"
                )
            )
        }
    }

    private fun handleTabClosed() {
        handleEvent(
            PaymentEvent.Error(
                ErrorStatus.CANCEL,
                InterchecksError.UserCancelled.message
            )
        )
    }

    /**
     * Each of the three known codes maps to its own case; any other string becomes Unknown(code).
     */
    private fun mapErrorCode(code: String): PaymentEvent.Error {
        val error = when (code) {
            "ERR_USER_EXITED_PLAID" -> InterchecksError.UserCancelled
            "ERR_FAILED_COMPLETION" -> InterchecksError.FailedCompletion
            "ERR_INVALID_CALLBACK"  -> InterchecksError.InvalidCallback
            else                    -> InterchecksError.Unknown(code)
        }
        return PaymentEvent.Error(error.status, error.message)
    }

    public companion object {
        /**
         * Filled once by getOrCreate. Later calls return this same instance and ignore their
         * arguments.
         */
        @Volatile
        private var instance: InterchecksAuthorization? = null

        private val startLog: LogEntry by lazy {
            LogEntry(LogLevel.INFO, "Interchecks authorisation started")
        }

        /**
         * Factory method to create or get an authorization instance.
         *
         * @param customTabsHelper Helper for launching Custom Tabs
         * @param uriProvider Function to parse redirect URLs into [Uri]
         * @param logger Logger for tracking flow events
         * @param loggerUmProvider Provider for an optional LoggerUm sink
         */
        public fun getOrCreate(
            customTabsHelper: CustomTabsHelper,
            uriProvider: (String) -> Uri,
            logger: WalletLogger,
            loggerUmProvider: () -> LogSink?
        ): InterchecksAuthorization =
            instance ?: synchronized(this) {
                // The second check inside the lock means that two threads passing the first null
                // check together still create only one instance.
                instance ?: InterchecksAuthorization(
                    customTabsHelper, uriProvider, logger, loggerUmProvider
                ).also { instance = it }
            }

        /**
         * Passes a callback URL to the current instance, if any.
         * Returns whether the resulting event was handled.
         */
        public fun handleUrl(url: String): Boolean {
            // Returns false without an event when there is no instance, no callback path, or the
            // URL lacks that prefix. Otherwise it returns handleEvent's result for an event built
            // with the same errorCode mapping as handleRedirect.
            val auth = instance ?: return false
            val callbackPath = auth.activeCallbackPath ?: return false
            if (!url.startsWith(callbackPath)) {
                return false
            }
            val errorCode = auth.uriProvider(url).getQueryParameter("errorCode")
            val event = if (errorCode == null) {
                PaymentEvent.Success(mapOf("status" to "success", "url" to url))
            } else {
                auth.mapErrorCode(errorCode)
            }
            return auth.handleEvent(event)
        }
    }
}
