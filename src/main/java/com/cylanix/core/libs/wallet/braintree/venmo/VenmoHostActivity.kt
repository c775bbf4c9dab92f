/*
 * Hosts one Venmo payment attempt on top of BraintreeHostActivity. A start intent carries a token
 * that names a VenmoClient in VenmoClientRegistry, along with a JSON request. The activity builds
 * an auth request, launches Venmo and stores the returned pending-request string. On return, that
 * stored string is read back, matched against the return intent with VenmoLauncher, cleared, and
 * the result is tokenized. Success goes to VenmoPaymentHandler.dispatchEvent, while failures and
 * cancels go through completeFailure.
 */
package com.cylanix.core.libs.wallet.braintree.venmo

import com.cylanix.core.libs.wallet.logging.logMessage
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.braintreepayments.api.venmo.VenmoClient
import com.braintreepayments.api.venmo.VenmoLauncher
import com.braintreepayments.api.venmo.VenmoPaymentAuthRequest
import com.braintreepayments.api.venmo.VenmoPaymentAuthResult
import com.braintreepayments.api.venmo.VenmoPendingRequest
import com.braintreepayments.api.venmo.VenmoRequest
import com.braintreepayments.api.venmo.VenmoResult
import com.cylanix.core.libs.wallet.braintree.BraintreeHostActivity
import com.cylanix.core.libs.wallet.usecase.PaymentEvent
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.toJson
import app.wallet.WalletModule
import kotlinx.coroutines.launch

/**
 * Activity hosting the Venmo flow.
 *
 * Flow:
 * 1. Start mode launches VenmoLauncher via registry-held client.
 * 2. Returns clear the persisted session id, tokenize and deliver success/cancel/error.
 */
public class VenmoHostActivity : BraintreeHostActivity() {

    override val startModeExtraKey = "venmo_mode"
    override val tokenExtraKey = "venmo_session_id"

    private val venmoLauncher = VenmoLauncher()
    private lateinit var venmoClient: VenmoClient
    private lateinit var prefs: VenmoPendingRequestPrefsStorage
    /**
     * Mirrors the stored pending-request string in memory. setupDependencies fills it from a
     * coroutine, so it can still be null right after that call and isResultPending reports false
     * until then.
     */
    private var pendingSessionId: String? = null

    override fun isResultPending(): Boolean = !pendingSessionId.isNullOrBlank()

    override fun deliverResult(event: PaymentEvent) {
        VenmoPaymentHandler.dispatchEvent(event)
    }
    override val cancelMessage = "Returned without completing Venmo flow"

    override fun setupDependencies(context: Context) {
        // prefs is lateinit, so this must run before handleReturn or any step that reads or writes
        // storage.
        prefs = WalletModule.createVenmoStorage(context)
        lifecycleScope.launch {
            pendingSessionId = prefs.getPendingRequest()
        }
    }

    /**
     * A null token, or one with no client in VenmoClientRegistry, ends in the same error.
     * venmoClient is lateinit, so launchVenmo and handleAuthSuccess need this to have returned
     * true first.
     */
    override fun isValidToken(token: String?): Boolean {
        if (token != null) {
            val registered = VenmoClientRegistry.take(token)
            if (registered != null) {
                venmoClient = registered
                return true
            }
        }
        completeWithError("No Venmo client available. Please try again.")
        return false
    }

    override fun handleLaunch(intent: Intent) {
        // A missing extra and a payload that VenmoRequestFactory cannot turn into a request both
        // end in the decoding error below.
        val request = intent.getStringExtra("venmo_params_json")
            ?.let { VenmoRequestFactory.createRequest(it) }
        if (request != null) {
            launchVenmo(request)
        } else {
            completeWithError("Decoding payment platform from dynamic web payload failed")
        }
    }

    override fun handleReturn(intentCopy: Intent?) {
        // Copies the intent before launching the coroutine, so the coroutine works on its own copy
        // instead of the caller's object.
        val copy = intentCopy?.let { Intent(it) }
        lifecycleScope.launch {
            // Reads the session id from storage instead of pendingSessionId, because that field is
            // filled asynchronously and may not be set yet.
            val sessionId = prefs.getPendingRequest()
            if (sessionId.isNullOrBlank()) {
                completeFailure("Returned without completing Venmo flow", ErrorStatus.CANCEL)
                finishActivity()
                return@launch
            }

            // An empty Intent stands in when no return intent was given, so handleReturnToApp
            // always receives a non-null intent.
            when (val result = venmoLauncher.handleReturnToApp(
                VenmoPendingRequest.Started(sessionId),
                copy ?: Intent(),
            )) {
                is VenmoPaymentAuthResult.Success -> handleAuthSuccess(result)
                is VenmoPaymentAuthResult.NoResult -> {
                    // Clears storage on NoResult as well, so a later return does not match this
                    // session again.
                    prefs.clearPendingRequest()
                    pendingSessionId = null
                    completeFailure("Returned without completing Venmo flow", ErrorStatus.CANCEL)
                    finishActivity()
                }
            }
        }
    }

    private fun launchVenmo(request: VenmoRequest) {
        logger.logMessage("VenmoHostActivity", "launchVenmo type=${request::class.simpleName}")
        // The callback receives either ReadyToLaunch or Failure, and onAuthRequestResult handles
        // each case.
        venmoClient.createPaymentAuthRequest(this, request) { authRequest -> onAuthRequestResult(authRequest) }
    }

    private fun onAuthRequestResult(authRequest: VenmoPaymentAuthRequest) {
        when (authRequest) {
            is VenmoPaymentAuthRequest.ReadyToLaunch -> {
                logger.logMessage("VenmoHostActivity", "AuthRequest ReadyToLaunch, launching via VenmoLauncher")
                // launch returns Started, whose string is kept for the return, or Failure, which
                // closes the activity.
                val result = venmoLauncher.launch(this, authRequest)
                handlePendingRequest(result)
            }
            is VenmoPaymentAuthRequest.Failure -> {
                logger.logMessage("VenmoHostActivity", "AuthRequest Failure: ${authRequest.error.message}")
                completeFailure(
                    authRequest.error.message ?: "Venmo payment auth request failure"
                )
                finishActivity()
            }
        }
    }

    private fun onTokenizeResult(tokenizeResult: VenmoResult) {
        when (tokenizeResult) {
            is VenmoResult.Success -> {
                logger.logMessage("VenmoHostActivity", "Tokenize Success")
                // The success payload holds a status of "success" and the nonce serialized with
                // toJson.
                val payload = mapOf(
                    "status" to "success",
                    "payload" to tokenizeResult.nonce.toJson(),
                )
                deliverResult(PaymentEvent.Success(payload))
            }
            is VenmoResult.Failure -> {
                logger.logMessage("VenmoHostActivity", "Tokenize Failure: ${tokenizeResult.error.message}")
                completeFailure(
                    tokenizeResult.error.message ?: "Venmo tokenize failure"
                )
            }
            is VenmoResult.Cancel -> {
                logger.logMessage("VenmoHostActivity", "Tokenize Cancel")
                completeFailure("User canceled Venmo", ErrorStatus.CANCEL)
            }
        }
    }

    private fun handlePendingRequest(pendingRequest: VenmoPendingRequest) {
        when (pendingRequest) {
            is VenmoPendingRequest.Started -> {
                lifecycleScope.launch {
                    // Persisting the string lets handleReturn find the session even when the
                    // in-memory field has not been set.
                    prefs.savePendingRequest(pendingRequest.pendingRequestString)
                    pendingSessionId = pendingRequest.pendingRequestString
                }
            }
            is VenmoPendingRequest.Failure -> {
                completeFailure(pendingRequest.error.message ?: "Venmo pending request failure")
                finishActivity()
            }
        }
    }

    private suspend fun handleAuthSuccess(result: VenmoPaymentAuthResult.Success) {
        logger.logMessage("VenmoHostActivity", "handleAuthSuccess: received auth result, tokenizing")
        // Clears storage before tokenizing, so a second return finds no session and is reported as
        // a cancel.
        prefs.clearPendingRequest()
        pendingSessionId = null
        venmoClient.tokenize(result) { tokenizeResult -> onTokenizeResult(tokenizeResult) }
        // finishActivity runs as soon as tokenize is requested. The outcome is reported later from
        // onTokenizeResult.
        finishActivity()
    }

    public companion object
}
