/*
 * Hosts the phone-number capture flow. The companion start puts two extras on an intent, and
 * safeOnCreate reads them back to send one Initialize event to a view model resolved through Koin.
 * That view model's state drives a Compose screen, and UI events flow back through
 * viewModel::onEvent. A separate collector maps each distinct verification step to a screen name
 * in the shared screenNameHolder. The tracker handed to the view model is built from the same
 * holder and module.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telrofen.welcome_obf.AppInfoProvider
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.PhoneNumberResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.phone_number_v2.view.PhoneModuleScreen
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf
import kotlin.jvm.JvmStatic

internal class PhoneNumberActivity : BaseActivity() {

    override val module: Modules = Modules.PHONE

    override val screenName: ScreenName = ScreenName.PHONE_INPUT

    /**
     * Lazy, so the tracker is only created when the view model is first resolved, which happens
     * when bindViewModel reads viewModel in safeOnCreate.
     */
    private val eventUtilsWrapper: WelcomeEventTracker by lazy {
        WelcomeEventTracker(repo, screenNameHolder, module)
    }

    /**
     * Koin builds the view model with the tracker as its parameter, so the activity and view model
     * share one tracker instance.
     */
    private val viewModel: PhoneModuleViewModel by viewModel { parametersOf(eventUtilsWrapper) }

    // Keeps the base config's first option, turns off the next three and reports a cancelled result.
    override val config: Config
        get() = super.config.let { baseConfig ->
            baseConfig.copy(
                baseConfig.showResultDialogOnStop,
                false,
                false,
                false,
                defaultCancelResult = {
                    PhoneNumberResult(
                        ResultCode.USER_CANCELLED,
                    )
                },
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The collectors are launched before Initialize is sent, but repeatOnLifecycle runs them only
     * once the activity reaches STARTED, and restarts them after each stop.
     */
    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)

        bindViewModel(viewModel)
        handleScreenChanges()
        collectState()

        // Missing extras fall back to false and -1, so an activity launched without start()
        // initializes with OTP off and a prefix of -1.
        viewModel.onEvent(
            event = PhoneModuleUiEvent.Initialize(
                otpVerificationEnabled = intent.getBooleanExtra(
                    "extraOtpVerificationEnabled",
                    false,
                ),

                defaultRegionPrefix = intent.getIntExtra(
                    "extraDefaultRegionPrefix",
                    -1,
                ),

                countryCode = AppInfoProvider.getCountryCode(this),

                isCaptureOnlyMode = incodeWelcome.isCaptureOnlyMode(),
            ),
        )

        setContent(null) {
            KoinContext(getKoin()) {
                IncodeTheme.IncodeComposeTheme {
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    // onBack goes through the dispatcher, so any registered back callbacks run
                    // before default handling.
                    PhoneModuleScreen(
                        state = state,
                        showStatusBar = true,
                        onUiEvent = viewModel::onEvent,
                        onBack = { onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }
    }

    private fun collectState() {
        // Set up front so the holder already names the input screen before the first step is
        // collected.
        screenNameHolder.setScreenName(ScreenName.PHONE_INPUT)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged updates the holder only when the step changes. For example,
                // emissions PhoneInput, OtpInput, OtpInput set PHONE_INPUT and then OTP once.
                viewModel.state.map { it.step }
                    .distinctUntilChanged()
                    .collect { step ->
                        // Reports the screen that matches the current verification step.
                        val stepScreenName = when (step) {
                            PhoneVerificationStep.PhoneInput -> ScreenName.PHONE_INPUT
                            // Success keeps the input screen name rather than switching to OTP.
                            PhoneVerificationStep.Success -> ScreenName.PHONE_INPUT
                            is PhoneVerificationStep.OtpInput,
                            PhoneVerificationStep.MaxAttemptsError,
                            PhoneVerificationStep.NoNetwork, ->
                                ScreenName.OTP
                        }
                        screenNameHolder.setScreenName(stepScreenName)
                    }
            }
        }
    }

    /**
     * These lifecycle overrides only delegate to super and add no behavior.
     */
    override fun onStart() {
        super.onStart()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)

    }

    companion object {

        @JvmStatic
        fun start(
            context: Context,
            otpVerificationEnabled: Boolean,
            defaultRegionPrefix: Int,
        ) {
            // The keys must match the ones read in safeOnCreate, or the defaults false and -1 are
            // used instead.
            val intent = Intent(context, PhoneNumberActivity::class.java).apply {
                putExtra("extraOtpVerificationEnabled", otpVerificationEnabled)
                putExtra("extraDefaultRegionPrefix", defaultRegionPrefix)
            }
            context.startActivity(intent)
        }
    }
}
