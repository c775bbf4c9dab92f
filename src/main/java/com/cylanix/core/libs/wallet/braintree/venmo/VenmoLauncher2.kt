/*
 * Turns a web payload carrying a Braintree token into a Venmo launch. It reads the token and the
 * nested params, builds a VenmoClient, and stores that client in VenmoClientRegistry under a fresh
 * session id. It then starts VenmoHostActivity with that id. onTokenError instead reopens the same
 * activity in RETURN mode, with a callback URI as the intent data. The promise is completed here
 * only on the two failure paths, and each of those also logs when a logger is available.
 */
package com.cylanix.core.libs.wallet.braintree.venmo

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.braintreepayments.api.venmo.VenmoClient
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.startIntent
import com.cylanix.core.libs.wallet.utils.buildErrorContext
import com.cylanix.core.libs.wallet.utils.completeWithError
import com.cylanix.core.libs.wallet.utils.extractJsonString
import com.cylanix.core.libs.wallet.utils.getLoggerUm
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.libs.loggerum.contract.LogLevel
import kotlinx.coroutines.CompletableDeferred
import java.util.UUID
import org.json.JSONObject
import logging.LogSink
import app.wallet.WalletModule

/**
 * Intent creation, client creation and logger lookup are constructor parameters with defaults, so
 * each can be replaced without changing the flow.
 */
class VenmoLauncher2(
    private val context: Context,
    private val intentProvider: (Context, Class<*>) -> Intent = { ctx, clazz ->
        Intent(ctx, clazz)
    },
    private val venmoClientFactory: (Context, String, Uri, String?) -> VenmoClient = { ctx, auth, returnUrl, openOverUrl ->
        WalletModule.createVenmoRequest(ctx, auth, returnUrl, openOverUrl)
    },
    private val loggerUmProvider: () -> LogSink? = { getLoggerUm() },
) : VenmoTokenHandler {

    override fun onTokenSuccess(
        payload: String,
        appLinkReturnUrl: String,
        openOverUrl: String?,
        promise: CompletableDeferred<String>
    ) {
        val authorisation = payload.extractJsonString("token")
        // The params must sit at data.data in the payload; a missing level or non-JSON text makes
        // runCatching yield null.
        val paramsJson = runCatching {
            JSONObject(payload).getJSONObject("data").getJSONObject("data").toString()
        }.getOrNull()

        // A missing token or missing params stops the flow before any client is built; the log is
        // skipped when no logger exists, but the promise still fails.
        if (authorisation.isNullOrBlank() || paramsJson.isNullOrBlank()) {
            val loggerUm = loggerUmProvider()
            if (loggerUm != null) {
                loggerUm.logWithData(
                    FailureLoggerHolder.logger,
                    buildErrorContext("Decoding payment platform from dynamic web payload failed")
                )
            }
            promise.completeWithError(
                ErrorStatus.FAILURE,
                "Decoding payment platform from dynamic web payload failed",
                provider = PaymentProvider.VENMO
            )
            return
        }

        // Create Braintree client immediately
        val client = runCatching {
            // Any exception thrown while building the client becomes a null client, which the next
            // check handles.
            venmoClientFactory(context, authorisation, Uri.parse(appLinkReturnUrl), openOverUrl)
        }.getOrNull()

        if (client == null) {
            val loggerUm = loggerUmProvider()
            if (loggerUm != null) {
                loggerUm.logWithData(
                    FailureLoggerHolder.logger,
                    buildErrorContext("Braintree Venmo client setup failed")
                )
            }
            promise.completeWithError(
                ErrorStatus.FAILURE,
                "Braintree Venmo client setup failed",
                provider = PaymentProvider.VENMO
            )
            return
        }

        // Store client in registry
        val sessionId = UUID.randomUUID().toString()
        // The intent carries only the id and not the client, so the client must be in the registry
        // before the activity starts.
        VenmoClientRegistry.register(sessionId, client)

        // Launch VenmoHostActivity with the session id and params
        val intent = intentProvider(context, VenmoHostActivity::class.java).apply {
            putExtra("venmo_session_id", sessionId)
            putExtra("venmo_params_json", paramsJson)
            // LAUNCH marks this start apart from the RETURN start in onTokenError.
            putExtra("venmo_mode", "LAUNCH")
        }
        context.startIntent(intent, true)
    }

    // Sends the callback path as the intent's data URI with ACTION_VIEW, and sends no session id
    // or params.
    override fun onTokenError(callbackPath: String) {
        val intent = intentProvider(context, VenmoHostActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(callbackPath)
            putExtra("venmo_mode", "RETURN")
        }
        context.startIntent(intent, true)
    }

    private companion object FailureLoggerHolder {
        /**
         * The getter builds a new LogEntry on every read; logger below caches the first one, so
         * every failure log reuses that single instance.
         */
        private val failureLogger: LogEntry
            get() = LogEntry(level = LogLevel.ERROR, message = "Venmo authorisation failure")

        val logger by lazy { failureLogger }
    }

}
