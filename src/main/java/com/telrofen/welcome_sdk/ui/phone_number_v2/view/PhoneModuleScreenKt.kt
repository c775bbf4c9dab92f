/*
 * Shows the phone verification flow inside one shared screen frame and picks the content from the
 * current step in the state. The caller supplies the whole state and one event callback. The
 * input, OTP and no-network screens send their events through that callback, while the success and
 * max-attempts screens only show an image and a message.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * A null onBack hides the header entirely, and showStatusBar controls the top insets.
 */
@Composable
internal fun PhoneModuleScreen(
    state: PhoneModuleUiState,
    showStatusBar: Boolean,
    onUiEvent: (PhoneModuleUiEvent) -> Unit,
    onBack: (() -> Unit)?,
) {
    // The title comes from the state, so it can change from step to step without a new frame.
    IncodeScreen(
        title = state.phoneScreenTitle,
        onBackClick = onBack,
        showHeader = onBack != null,
        topInsets = showStatusBar,
    ) {
        // Any step that matches none of these branches renders the frame with no content.
        when {
            state.step == PhoneVerificationStep.PhoneInput -> {
                PhoneInputScreen(
                    state = state,
                    onEvent = onUiEvent,
                )
            }

            // OtpInput carries data such as the phone, so it is matched by type and any instance
            // qualifies; the other steps are compared by equality.
            state.step is PhoneVerificationStep.OtpInput -> {
                OtpInputScreen(
                    state = state,
                    onEventHandler = onUiEvent,
                )
            }

            // The status screens get no event callback, so leaving them depends on the back
            // handler or the caller.
            state.step == PhoneVerificationStep.Success -> {
                PhoneStatusScreen(
                    imageRes = R.drawable.onboard_sdk_ic_success_rounded,
                    textRes = R.string.onboard_sdk_phone_verified_success,
                )
            }

            state.step == PhoneVerificationStep.MaxAttemptsError -> {
                PhoneStatusScreen(
                    imageRes = R.drawable.onboard_sdk_avatar_status_failed,
                    textRes = R.string.onboard_sdk_phone_max_attempts_error,
                )
            }

            // This is the only status-like step that can send events, for example to retry.
            state.step == PhoneVerificationStep.NoNetwork -> {
                NoNetworkScreen(
                    onEvent = onUiEvent,
                )
            }
        }
    }
}
