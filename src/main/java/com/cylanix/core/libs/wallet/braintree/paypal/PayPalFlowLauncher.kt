/*
 * Opens the PayPal host activity, either to start a Braintree PayPal flow or to pass it a return
 * link. On success it pulls a token and the nested data.data params object out of a web payload
 * and builds a PayPalClient from them. It then parks the client in PayPalClientRegistry under a
 * fresh UUID and sends that id and the params JSON in the intent. If decoding or building fails,
 * it logs the error and completes the caller's promise with a PAYPAL FAILURE. On the launch path
 * this class leaves the promise uncompleted. The intent factory, client factory and logger are
 * constructor parameters that default to the companion helpers.
 */
package com.cylanix.core.libs.wallet.braintree.paypal

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.braintreepayments.api.paypal.PayPalClient
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.completeWithError
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.startIntent
import com.cylanix.core.libs.wallet.utils.buildErrorContext
import com.cylanix.core.libs.wallet.utils.extractJsonString
import com.cylanix.core.libs.wallet.utils.getLoggerUm
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.libs.loggerum.contract.LogLevel
import kotlinx.coroutines.CompletableDeferred
import logging.LogSink
import app.wallet.WalletModule
import java.util.UUID
import org.json.JSONObject

class PayPalFlowLauncher(
    private val context: Context,
    private val intentProvider: (Context, Class<*>) -> Intent = ::createIntent,
    private val payPalClientFactory: (Context, String, Uri, String?) -> PayPalClient = { ctx, auth, uri, s ->
        createClient(ctx, auth, uri, s)
    },
    private val loggerUmProvider: () -> LogSink? = ::createLoggerUm,
) : PayPalTokenHandler {

    // Sends the callback path back to the host activity as an ACTION_VIEW URI in RETURN mode, with
    // no session id or client attached.
    override fun onTokenError(callbackPath: String) {
        val intent = intentProvider(context, PayPalHostActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(callbackPath)
            putExtra("paypal_mode", "RETURN")
        }
        context.startIntent(intent, true)
    }

    override fun onTokenSuccess(
        payload: String,
        appLinkReturnUrl: String,
        s: String?,
        promise: CompletableDeferred<String>,
    ) {
        val token = payload.extractJsonString("token")
        // The params come from payload.data.data. A non-JSON payload or a missing level makes the
        // constructor or getJSONObject throw, which becomes null.
        val paramsJson = runCatching {
            JSONObject(payload).getJSONObject("data").getJSONObject("data").toString()
        }.getOrNull()

        // Both values are required. The same message goes to the log and to the promise, and the
        // return stops before any client is built.
        if (token.isNullOrBlank() || paramsJson.isNullOrBlank()) {
            loggerUmProvider()?.logWithData(
                authFailureLogger,
                buildErrorContext("Decoding payment platform from dynamic web payload failed")
            )
            promise.completeWithError(
                status = ErrorStatus.FAILURE,
                message = "Decoding payment platform from dynamic web payload failed",
                provider = PaymentProvider.PAYPAL
            )
            return
        }

        // Errors from building the client become null, so they take the same failure path as
        // decoding errors.
        val client = runCatching {
            payPalClientFactory(context, token, Uri.parse(appLinkReturnUrl), s)
        }.getOrNull()

        if (client == null) {
            loggerUmProvider()?.logWithData(
                authFailureLogger,
                buildErrorContext("Braintree PayPal client setup failed")
            )
            promise.completeWithError(
                status = ErrorStatus.FAILURE,
                message = "Braintree PayPal client setup failed",
                provider = PaymentProvider.PAYPAL
            )
            return
        }

        // The host activity picks the client up from the registry by this id.
        val sessionId = UUID.randomUUID().toString()
        // The client must be registered before the intent is sent, because the activity takes it
        // by this id and take removes it from the registry.
        PayPalClientRegistry.register(sessionId, client)

        val intent = intentProvider(context, PayPalHostActivity::class.java).apply {
            putExtra("paypal_session_id", sessionId)
            putExtra("paypal_params_json", paramsJson)
            putExtra("paypal_mode", "LAUNCH")
        }
        context.startIntent(intent, true)
    }

    private companion object {
        /**
         * This one error entry is shared by both failure branches and is built on first use.
         */
        private val authFailureLogger: LogEntry by lazy {
            LogEntry(LogLevel.ERROR, "PayPal authorisation failure")
        }

        private fun createIntent(ctx: Context, clazz: Class<*>): Intent = Intent(ctx, clazz)

        private fun createClient(
            ctx: Context,
            auth: String,
            returnUrl: Uri,
            s: String?,
        ): PayPalClient {
            return WalletModule.createPayPalRequest(ctx, auth, returnUrl, s)
        }

        private fun createLoggerUm(): LogSink? = getLoggerUm()
    }
}
