/*
 * Renders the email address flow as one composable that picks a header title and a body from
 * state.step, so the caller moves the flow on only by changing the state. Actions from the input,
 * verify, OTP and result views all go out through the single onEvent callback, while the two busy
 * steps show a processing view.
 */
package com.telrofen.welcome_sdk.ui.email_address.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeViews
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressStep
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiEvent
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiState

@Composable
internal fun EmailAddressScreen(
    state: EmailAddressUiState,
    enabled: Boolean,
    onEvent: (EmailAddressUiEvent) -> Unit,
    onBack: (() -> Unit)?,
) {
    // The when must cover every step, so adding a step forces a title choice here; submitting and
    // result get an empty title.
    val title = when (state.step) {
        EmailAddressStep.VERIFY_EMAIL -> stringResource(
            R.string.onboard_sdk_enter_email,
        )
        EmailAddressStep.EMAIL_INPUT -> stringResource(
            R.string.onboard_sdk_enter_email_address,
        )
        EmailAddressStep.OTP_INPUT,
        EmailAddressStep.OTP_VERIFYING,
        -> stringResource(R.string.onboard_sdk_email_otp_title)
        EmailAddressStep.EMAIL_SUBMITTING,
        EmailAddressStep.RESULT,
        -> ""
    }

    IncodeScreen(
        title = title,
        onBackClick = onBack.takeIf {
            enabled &&
                state.step != EmailAddressStep.EMAIL_SUBMITTING &&
                state.step != EmailAddressStep.RESULT
        },
        showHeader = onBack != null,
    ) {
        when (state.step) {
            EmailAddressStep.EMAIL_INPUT ->
                EmailInputScreen(state = state, onEvent = onEvent)

            EmailAddressStep.EMAIL_SUBMITTING ->
                IncodeViews.ProcessingScreen(
                    title = R.string.onboard_sdk_processing,
                )

            EmailAddressStep.VERIFY_EMAIL ->
                VerifyEmailScreen(state = state, onEvent = onEvent)

            EmailAddressStep.OTP_INPUT ->
                OtpInputScreen(state = state, onEvent = onEvent)

            EmailAddressStep.OTP_VERIFYING ->
                IncodeViews.ProcessingScreen(
                    title = R.string.onboard_sdk_generic_otp_veryfing,
                )

            // The result view gets only state.resultVariant, not the whole state.
            EmailAddressStep.RESULT ->
                EmailResultScreen(state = state.resultVariant, onEvent = onEvent)
        }
    }
}
