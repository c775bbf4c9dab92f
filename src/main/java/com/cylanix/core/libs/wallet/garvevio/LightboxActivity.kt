/*
 * Shows the Garvevio Lightbox for a map of establish data carried in the launching intent, then
 * reports how it ends back to GarvevioAuthorisation. onCreate wires the view's success and cancel
 * callbacks to onEstablished and onCancel. Each of these dispatches a PaymentEvent and finishes
 * the activity. When no data can be read, the activity only logs the failure and closes.
 */
package com.cylanix.core.libs.wallet.garvevio

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cylanix.core.libs.wallet.logging.LogResult
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.usecase.PaymentEvent
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import databinding.LightboxBinding
import di.WalletDependencies
import lightbox.LightboxSession

/**
 * Hosts the Garvevio Lightbox for the establish data passed in the launching intent
 * and reports the outcome to [GarvevioAuthorisation].
 */
class LightboxActivity : AppCompatActivity() {

    private lateinit var binding: LightboxBinding

    /**
     * Built on first access with this activity as context. The first use comes from a callback or
     * onMissingData, after onCreate has run.
     */
    private val loggerLazy = lazy { createLogger(this) }

    private val logger: WalletLogger
        get() = loggerLazy.value

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LightboxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The map sits inside a nested bundle, so both the outer extra and the inner entry must be
        // present; if either is missing, control falls through to onMissingData.
        intent.getBundleExtra(BUNDLE_KEY)?.let { extras ->
            readEstablishData(extras)?.let { establishData ->
                binding.lightbox.load(establishData).apply {
                    setOnSuccess { session, data -> onSuccessCallback(this@LightboxActivity, session, data) }
                    setOnCancel { session, data -> onCancelCallback(this@LightboxActivity, session, data) }
                }
                // Returning here skips onMissingData once the Lightbox has its data.
                return
            }
        }

        // No usable establish data; log and close.
        onMissingData()
    }

    override fun onRestart() {
        super.onRestart()
        // Lets the Lightbox pick up again when the activity comes back from being stopped.
        binding.lightbox.resume()
    }

    /**
     * API 33 and above use the typed getSerializable, older versions the untyped one. A missing
     * entry or a value that is not a HashMap gives null. Because of erasure, the String types of
     * keys and values are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun readEstablishData(bundle: Bundle): HashMap<String, String>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getSerializable(BUNDLE_DATA_KEY, HashMap::class.java) as? HashMap<String, String>
    } else {
        bundle.getSerializable(BUNDLE_DATA_KEY) as? HashMap<String, String>
    }

    private fun onCancel() {
        logger.logProvider(PaymentProvider.GARVEVIO, LogResult.EmptyResult)
        // GarvevioAuthorisation.dispatch does nothing when no authorisation instance exists.
        GarvevioAuthorisation.dispatch(PaymentEvent.Error(ErrorStatus.CANCEL, "Garvevio flow cancelled"))
        finish()
    }

    private fun onMissingData() {
        // Unlike onCancel and onEstablished, no event is dispatched to GarvevioAuthorisation here.
        logger.logProvider(PaymentProvider.GARVEVIO, LogResult.Failed("Establish data is null"))
        finish()
    }

    private fun onEstablished(data: Map<String, String>) {
        GarvevioAuthorisation.dispatch(PaymentEvent.Success(data))
        finish()
    }

    companion object {
        private fun createLogger(activity: LightboxActivity): WalletLogger = WalletDependencies.provideLogger(activity)

        /**
         * These forwarders route each callback to the given activity; the session argument is not
         * used.
         */
        private fun onSuccessCallback(activity: LightboxActivity, session: LightboxSession?, data: Map<String, String>?) {
            activity.onEstablished(data!!)
        }

        private fun onCancelCallback(activity: LightboxActivity, session: LightboxSession?, data: Map<String, String>?) {
            activity.onCancel()
        }
    }
}

private const val BUNDLE_KEY = "ESTABLISH_DATA"
private const val BUNDLE_DATA_KEY = "ESTABLISH_DATA"
