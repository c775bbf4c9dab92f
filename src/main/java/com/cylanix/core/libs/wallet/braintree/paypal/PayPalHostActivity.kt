/*
 * Runs the PayPal checkout for the wallet inside a host activity built on BraintreeHostActivity,
 * filling in its overridden hooks. The launch intent carries a session id, which is used to fetch
 * a PayPalClient from PayPalClientRegistry, and a JSON parameter string, which
 * PayPalRequestFactory turns into a PayPalRequest. The client builds an auth request,
 * PayPalLauncher opens the flow, and the returned pending-request string is saved to prefs and
 * kept in pendingSessionId. On return to the app, handleReturn reads that string back, resolves it
 * against the return intent, clears it and tokenizes on success, sending the outcome to
 * PayPalWallet.dispatchEvent or completeFailure. isValidToken has to set the lateinit payPalClient
 * before launchPayPal or handleAuthSuccess read it.
 */
package com.cylanix.core.libs.wallet.braintree.paypal

import com.cylanix.core.libs.wallet.logging.logMessage
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalLauncher
import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest
import com.braintreepayments.api.paypal.PayPalPaymentAuthResult
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.braintreepayments.api.paypal.PayPalRequest
import com.braintreepayments.api.paypal.PayPalResult
import com.cylanix.core.libs.wallet.braintree.BraintreeHostActivity
import com.cylanix.core.libs.wallet.usecase.PaymentEvent
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.toJson
import app.wallet.WalletModule
import kotlinx.coroutines.launch

class PayPalHostActivity : BraintreeHostActivity() {

    private lateinit var payPalClient: PayPalClient
    /**
     * Holds the PayPal pending-request string saved after launch, not the registry session id, and
     * is reset to null once a return is resolved.
     */
    private var pendingSessionId: String? = null
    private lateinit var prefs: PayPalPendingRequestPrefsStorage
    override val startModeExtraKey: String
        get() = "paypal_mode"
    override val tokenExtraKey: String
        get() = "paypal_session_id"
    private val launcher = PayPalLauncher()

    override val cancelMessage: String
        get() = "Returned without completing PayPal flow"

    /**
     * True only while a non-blank pending-request string is held, so both null and blank count as
     * nothing pending.
     */
    override fun isResultPending() = !pendingSessionId.isNullOrBlank()

    override fun deliverResult(event: PaymentEvent) {
        PayPalWallet.dispatchEvent(event)
    }

    override fun setupDependencies(context: Context) {
        prefs = WalletModule.createPayPalStorage(context)
        // The stored value is read in a coroutine, so pendingSessionId can still be null after
        // setupDependencies returns, until that read finishes.
        lifecycleScope.launch {
            pendingSessionId = prefs.getPendingRequest()
        }
    }

    override fun isValidToken(sessionId: String?): Boolean {
        // A null sessionId skips the lookup and takes the same error path as a missing client,
        // reporting the error and returning false.
        val paypalClient = sessionId?.let { PayPalClientRegistry.take(sessionId) }
        if (paypalClient == null) {
            completeWithError("No PayPal client available. Please try again.")
            return false
        }
        payPalClient = paypalClient
        return true
    }

    override fun handleLaunch(intent: Intent) {
        // A missing extra or a null from createRequest falls through to the elvis and reports the
        // error; launchPayPal returns Unit, so a launched request never reaches it.
        intent.getStringExtra("paypal_params_json")
            ?.let { PayPalRequestFactory.createRequest(it) }
            ?.let { launchPayPal(it) }
            ?: return completeWithError("Decoding payment platform from dynamic web payload failed")
    }

    private fun launchPayPal(request: PayPalRequest) {
        logger.logMessage(
            name = "PayPalHostActivity",
            message = "launchPayPal enableAppSwitch=${request.enablePayPalAppSwitch} type=${request::class.simpleName}"
        )
        // The auth request arrives in a callback, so the launch continues in handleAuthRequest
        // rather than here.
        payPalClient.createPaymentAuthRequest(this, request) { authRequest ->
            handleAuthRequest(authRequest)
        }
    }

    private fun handleAuthRequest(authRequest: PayPalPaymentAuthRequest) {
        when (authRequest) {
            is PayPalPaymentAuthRequest.ReadyToLaunch -> {
                logger.logMessage(
                    name = "PayPalHostActivity",
                    message = "AuthRequest ReadyToLaunch, launching via PayPalLauncher"
                )
                // The launch result must be kept, since only the pending-request string it carries
                // lets the later return be matched to this flow.
                val pendingRequest = launcher.launch(
                    this,
                    authRequest
                )
                handlePendingRequest(pendingRequest)
            }

            is PayPalPaymentAuthRequest.Failure -> {
                logger.logMessage(
                    name = "PayPalHostActivity",
                    message = "AuthRequest Failure: ${authRequest.error.message}"
                )
                completeFailure(authRequest.error.message ?: "PayPal payment auth request failure")
                finishActivity()
            }
        }
    }

    private fun handlePendingRequest(pending: PayPalPendingRequest) {
        when (pending) {
            is PayPalPendingRequest.Started -> {
                // The save and the field update share one coroutine, while handleReturn trusts
                // only the copy in prefs, not the field.
                lifecycleScope.launch {
                    prefs.savePendingRequest(pending.pendingRequestString)
                    pendingSessionId = pending.pendingRequestString
                }
            }

            is PayPalPendingRequest.Failure -> {
                completeFailure(pending.error.message ?: "PayPal pending request failure")
                finishActivity()
            }
        }
    }

    /**
     * Resolves the stored pending PayPal request against the intent the app was returned with.
     */
    override fun handleReturn(intent: Intent?) {
        // The intent is copied before the coroutine starts, so the resolved result uses the intent
        // as it was at this call; a null intent becomes an empty Intent.
        val intentSnapshot = intent?.let { Intent(it) }
        lifecycleScope.launch {
            val sessionId = prefs.getPendingRequest()
            // No stored string means no launch was recorded or it was already cleared, and that is
            // treated as a cancel.
            if (sessionId.isNullOrBlank()) {
                completeFailure("Returned without completing PayPal flow", ErrorStatus.CANCEL)
                finishActivity()
                return@launch
            }
            // Rebuilds the Started state from the stored string, since only the string was
            // persisted.
            val pending = PayPalPendingRequest.Started(sessionId)
            val authResult = launcher.handleReturnToApp(
                pending,
                intentSnapshot ?: Intent()
            )

            when (authResult) {
                is PayPalPaymentAuthResult.Success -> {
                    handleAuthSuccess(authResult)
                }

                is PayPalPaymentAuthResult.NoResult -> {
                    // Clearing here keeps a later return from resolving the same stale request
                    // again.
                    prefs.clearPendingRequest()
                    pendingSessionId = null
                    completeFailure(
                        message = cancelMessage,
                        status = ErrorStatus.CANCEL
                    )
                    finishActivity()
                }
            }
        }
    }

    private suspend fun handleAuthSuccess(authResult: PayPalPaymentAuthResult.Success) {
        logger.logMessage(
            name = "PayPalHostActivity",
            message = "handleAuthSuccess: received auth result, tokenizing"
        )
        // Clearing before tokenizing means a second return hits the blank-string cancel path
        // instead of tokenizing twice.
        prefs.clearPendingRequest()
        pendingSessionId = null
        payPalClient.tokenize(authResult) { tokenizeResult ->
            handleTokenizeResult(tokenizeResult)
        }
        // Called right after tokenize starts, without waiting for its callback; the outcome is
        // delivered from handleTokenizeResult.
        finishActivity()
    }

    private fun handleTokenizeResult(tokenizeResult: PayPalResult) {
        when (tokenizeResult) {
            is PayPalResult.Success -> {
                logger.logMessage(
                    name = "PayPalHostActivity",
                    message = "Tokenize Success"
                )
                // The nonce is sent as JSON under "payload", next to a "status" of "success".
                deliverResult(
                    PaymentEvent.Success(
                        mapOf(
                            "status" to "success",
                            "payload" to tokenizeResult.nonce.toJson(),
                        ),
                    ),
                )
            }

            is PayPalResult.Failure -> {
                logger.logMessage(
                    name = "PayPalHostActivity",
                    message = "Tokenize Failure: ${tokenizeResult.error.message}"
                )
                completeFailure(tokenizeResult.error.message ?: "PayPal tokenize failure")
            }

            is PayPalResult.Cancel -> {
                logger.logMessage(
                    name = "PayPalHostActivity",
                    message = "Tokenize Cancel"
                )
                // A tokenize Cancel is reported with ErrorStatus.CANCEL, the same status as a
                // NoResult return.
                completeFailure("User canceled PayPal", ErrorStatus.CANCEL)
            }
        }
    }

    companion object
}
