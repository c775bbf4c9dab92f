package com.cylanix.core.libs.wallet.garvevio

import com.cylanix.core.libs.wallet.logging.LogResult
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.usecase.PaymentAuthFlow
import com.cylanix.core.libs.wallet.usecase.PaymentEvent
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.libs.loggerum.contract.LogLevel
import coreconfig.ICoreConfig as CoreConfig
import app.config3.Environment2 as Environment
import kotlinx.coroutines.CompletableDeferred
import logging.LogSink
import org.json.JSONObject
import garvevio.LightboxLauncher
import garvevio.GarvevioPayments

/**
 * Switches app context to the Garvevio flow using the Lightbox UI.
 */
internal class GarvevioAuthorisation private constructor(
    private val activityPresenter: LightboxLauncher,
    private val configProvider: CoreConfig?,
    logger: WalletLogger,
    private val loggerUmProvider: () -> LogSink?,
) : PaymentAuthFlow(logger, PaymentProvider.GARVEVIO, loggerUmProvider), GarvevioPayments {

    private var pendingResult: Pair<Map<String, String>, String>? = null

    /**
     * Starts the Garvevio flow with the provided configuration.
     *
     * @param callbackPath deep link scheme used to return to the app
     * @param data         JSON string holding the establish data under data.establishData
     * @param promise      resolution target for the host caller
     */
    override fun start(callbackPath: String, data: String, promise: CompletableDeferred<String>) {
        // The promise is stored first, so the pending caller is replaced even if parsing below
        // throws.
        setPendingPromise(promise)
        loggerUmProvider()?.logWithData(logEvent, null)

        // Throws JSONException when data.establishData is missing. pendingResult and the presenter
        // are then left untouched.
        val establishData = buildEstablishData(data, callbackPath)
        pendingResult = establishData to callbackPath
        activityPresenter.launch(establishData, false)
    }

    // Presents the pending establish data again, if there is any.
    override fun resume(): Boolean {
        // Passes true here, against false in start, so the presenter can tell a re-present from a
        // first launch.
        pendingResult?.takeIf { hasPendingPromise() }?.let { (data, _) -> activityPresenter.launch(data, true) }
        // Always returns true, so isIdle is true whether or not an instance exists.
        return true
    }

    /**
     * Unpacks the establish data JSON and adds the environment and url scheme entries that the Lightbox flow requires.
     *
     * @param data      JSON string holding the establish data under data.establishData
     * @param urlScheme deep-link scheme used to return control to the app; stored as metadata.urlScheme
     * @return read-only map that is passed to [LightboxLauncher.present]
     */
    private fun buildEstablishData(data: String, urlScheme: String): Map<String, String> {
        val establishData = JSONObject(data).getJSONObject("data").getJSONObject("establishData")
        val environment = configProvider?.getConfig()?.environment

        return buildMap {
            // getString coerces non-string values, so {"amount": 10} becomes "amount" to "10". A
            // null value throws.
            establishData.keys().forEach { key ->
                put(key, establishData.getString(key))
            }

            // Only Prod omits the entry. Any other environment, or a null config, adds
            // env=sandbox.
            when (environment) {
                is Environment.Prod -> Unit
                else -> put("env", "sandbox")
            }

            // Written after the copy, so it overrides any "metadata.urlScheme" key from the JSON.
            put("metadata.urlScheme", urlScheme)
        }
    }

    companion object {
        @Volatile
        private var instance: GarvevioAuthorisation? = null

        /**
         * Double-checked locking on the volatile field. Only the first call's arguments are used,
         * and later arguments are ignored.
         */
        fun getOrCreate(
            activityPresenter: LightboxLauncher,
            configProvider: CoreConfig?,
            logger: WalletLogger,
            loggerUmProvider: () -> LogSink?,
        ): GarvevioPayments = instance ?: synchronized(this) {
            instance ?: GarvevioAuthorisation(
                activityPresenter = activityPresenter,
                configProvider = configProvider,
                logger = logger,
                loggerUmProvider = loggerUmProvider,
            ).also {
                // Logged once, when the single instance is first created.
                it.logger.logProvider(PaymentProvider.GARVEVIO, LogResult.Succeeded)
                instance = it
            }
        }

        /**
         * Accepts an event emitted by the Garvevio webview integration.
         */
        fun dispatch(event: PaymentEvent) = instance?.handleEvent(event)

        /**
         * Resumes the current Garvevio authorisation, if any; true when there is none or it resumed.
         */
        val isIdle: Boolean
            get() = !(instance?.resume() == false)

        private fun createAuthLog(): LogEntry = LogEntry(
            level = LogLevel.INFO,
            message = "Garvevio authorisation started",
        )

        /**
         * The entry is built once, on the first start, and reused afterwards.
         */
        private val logEventLazy = lazy(::createAuthLog)

        private val logEvent get() = logEventLazy.value
    }
}
