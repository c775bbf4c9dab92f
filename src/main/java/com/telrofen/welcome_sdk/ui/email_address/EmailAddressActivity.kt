/*
 * Hosts the email-address capture step as a Compose screen backed by EmailAddressViewModel, which
 * Koin builds from the event tracker, the capture-only flag and the OTP flag taken from the
 * launching intent. safeOnCreate binds the view model, starts two collectors tied to the lifecycle
 * and sets the content. The state flow drives both the rendered screen and the screen name given
 * to screenNameHolder. The effects flow turns no-network effects into a retry prompt that sends
 * the matching retry event. Callers launch the screen through start(), which carries the OTP flag
 * as an extra.
 */
package com.telrofen.welcome_sdk.ui.email_address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.EmailAddressResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.email_address.view.EmailAddressScreen
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EmailAddressActivity : BaseActivity() {
    override val screenName: ScreenName = ScreenName.EMAIL_INPUT

    override val module: Modules = Modules.EMAIL

    /**
     * Built lazily on first access, which comes from the view model factory below, so one tracker
     * handles every event from this screen under the EMAIL module.
     */
    private val eventUtilsWrapper: WelcomeEventTracker by lazy {
        WelcomeEventTracker(
            repo,
            screenNameHolder,
            module,
        )
    }

    /**
     * The factory runs when viewModel is first read in safeOnCreate, so the intent extra is read
     * then; if the extra is missing, OTP verification is off.
     */
    private val viewModel: EmailAddressViewModel by viewModel {
        parametersOf(
            EmailAddressViewModelParams(
                eventUtilsWrapper = eventUtilsWrapper,
                isCaptureOnlyMode = incodeWelcome.isCaptureOnlyMode(),
                isOtpVerificationEnabled = intent.getBooleanExtra(
                    OTP_VERIFICATION_ENABLED_EXTRA,
                    false
                )
            )
        )
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    /**
     * Computed on every read, as a copy of the base config rather than a change to it.
     */
    override val config: Config get() {
        val config = super.config
        // Keeps the first two settings, turns the next two off and cancels with USER_CANCELLED
        return config.copy(
            config.component1(),
            config.component2(),
            false,
            false,
            { EmailAddressResult(ResultCode.USER_CANCELLED) },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Reading viewModel in bindViewModel is what first runs the Koin factory with the parameters
     * above.
     */
    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        bindViewModel(viewModel)
        handleScreenChanges()
        observeScreenState()
        observeEffects()

        setContent {
            IncodeTheme.IncodeComposeTheme {
                // Collection pauses while the activity is below STARTED, so the screen recomposes
                // only from states emitted while it is visible.
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Back is routed through onBackPressedDispatcher so that registered back callbacks
                // decide the outcome instead of the activity finishing directly.
                EmailAddressScreen(
                    state = state,
                    enabled = true,
                    onEvent = viewModel::onEvent,
                    onBack = { onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
    }

    private fun observeScreenState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle restarts this collector on each start, so the current step is
                // reported again after the activity returns; a step that maps to null leaves the
                // last screen name in place.
                viewModel.state.collect { state ->
                    mapEmailAddressStepToScreenName(state.step)?.let(screenNameHolder::setScreenName)
                }
            }
        }
    }

    private fun observeEffects() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect ->
                    if (effect is EmailAddressEffect.ShowNoNetwork) {
                        showNoNetworkMessage {
                            when (val retryAction = effect.retryAction) {
                                EmailAddressRetryAction.SendOtp -> viewModel.onEvent(EmailAddressUiEvent.OnRetrySendOtp)
                                EmailAddressRetryAction.SubmitEmail -> viewModel.onEvent(EmailAddressUiEvent.OnRetryEmailSubmit)
                                is EmailAddressRetryAction.CompareOtp -> viewModel.onEvent(
                                    EmailAddressUiEvent.OnRetryCompareOtp(retryAction.otpCode)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared by start() and the view model factory, so both sides read and write the flag
         * under the same key.
         */
        private const val OTP_VERIFICATION_ENABLED_EXTRA = "extraOtpVerificationEnabled"

        @JvmStatic
        fun start(context: Context, otpVerificationEnabled: Boolean) {
            val intent = Intent(context, EmailAddressActivity::class.java).apply {
                putExtra(OTP_VERIFICATION_ENABLED_EXTRA, otpVerificationEnabled)
            }
            context.startActivity(intent)
        }
    }
}
