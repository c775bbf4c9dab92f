/*
 * Renders the email one-time-code entry step as a stateless composable: it reads everything from
 * an EmailAddressUiState and reports each user action as an EmailAddressUiEvent through onEvent,
 * so the caller owns the state and must feed changes back in. The code field, the resend links and
 * the continue button's spinner all follow isContinueLoading, so input is frozen while a submit is
 * in flight. The bottom area switches on isTimerDone between a countdown line and a sentence with
 * two tappable phrases built by OtpClickableActionsText.
 */
package com.telrofen.welcome_sdk.ui.email_address.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_obf.inputOtpFullV2
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiEvent
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiState

@Composable
internal fun OtpInputScreen(
    state: EmailAddressUiState,
    onEvent: (EmailAddressUiEvent) -> Unit,
) {
    // The column fills the screen, so the weighted spacer further down has free height to absorb;
    // the title and code field sit at the top and the button block at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.onboard_sdk_email_otp_enter_code),
                modifier = Modifier.fillMaxWidth(),
                style = IncodeTheme.typography.h2.copy(
                    color = IncodeTheme.colorScheme.textBodyPrimary,
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(modifier = Modifier.height(40.dp))
            // The field keeps no text of its own: each keystroke goes out as OnOtpChanged and
            // comes back as state.otpCode, so typing shows nothing unless the caller updates the
            // state. The keyboard Send action emits the same OnOtpSubmitClicked as the button but
            // is not gated on isOtpValid, so the handler can receive it for an incomplete code.
            inputOtpFullV2(
                value = state.otpCode,
                onValueChange = { onEvent(EmailAddressUiEvent.OnOtpChanged(it)) },
                enabled = !state.isContinueLoading,
                showError = state.isOtpError,
                errorText = stringResource(R.string.onboard_sdk_email_otp_incorrect_code),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Send,
                ),
                keyboardActions = KeyboardActions(
                    onSend = { onEvent(EmailAddressUiEvent.OnOtpSubmitClicked) }
                ),
                digitTextStyle = IncodeTheme.typography.inputNumber.copy(
                    letterSpacing = 4.sp,
                    textAlign = TextAlign.Center,
                ),
            )
        }

        // weight(1f) claims all height left over after the fixed children, which pushes the button
        // block down to the bottom edge.
        Spacer(modifier = Modifier.weight(1f))

        Column(modifier = Modifier.fillMaxWidth()) {
            // enabled and loading come from separate flags, so the caller decides whether a valid
            // code may still be submitted while loading.
            IncodeButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.onboard_sdk_email_btn_continue),
                onClick = { onEvent(EmailAddressUiEvent.OnOtpSubmitClicked) },
                enabled = state.isOtpValid,
                loading = state.isContinueLoading,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Until the timer finishes only a countdown is shown, so neither resend nor change
            // email can be triggered before then.
            if (state.isTimerDone) {
                OtpClickableActionsText(
                    enabled = !state.isContinueLoading,
                    onEvent = onEvent,
                )
            } else {
                // state.timer is passed as the format argument of the string resource, so the
                // countdown text changes each time the caller updates timer.
                Text(
                    text = stringResource(
                        R.string.onboard_sdk_generic_otp_resend_code_in_x_seconds,
                        state.timer
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    style = IncodeTheme.typography.h5Secondary.copy(
                        color = IncodeTheme.colorScheme.textBodySecondary,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
        // The union takes the larger of the navigation bar and keyboard insets on each side, so
        // this spacer grows when the keyboard opens and keeps the button above it.
        Spacer(
            modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars.union(WindowInsets.ime))
        )
    }
}

/**
 * Builds one sentence in which the resend and change-email phrases are found by substring search,
 * then styled and, when enabled, made clickable.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
private fun OtpClickableActionsText(
    enabled: Boolean,
    onEvent: (EmailAddressUiEvent) -> Unit,
) {
    val resendText = stringResource(R.string.onboard_sdk_email_otp_resend_code)
    val changeEmailText = stringResource(R.string.onboard_sdk_email_otp_change_email)
    val fullText = stringResource(R.string.onboard_sdk_email_otp_resend_or_change_email)
    // Colour and underline switch together, so disabled links look like plain grey text rather
    // than tappable links.
    val linkColor = if (enabled) {
        IncodeTheme.colorScheme.buttonTertiaryTextDefault
    } else {
        IncodeTheme.colorScheme.buttonTertiaryTextDisabled
    }
    val decoration = if (enabled) TextDecoration.Underline else TextDecoration.None

    // Both phrases are styled as links, but only clickable while enabled
    val annotatedText = buildAnnotatedString {
        append(fullText)

        // indexOf finds only the first match and returns -1 when the phrase is not a substring of
        // fullText, for example in a translation that words it differently; then no span is added
        // and the phrase renders as plain text. If fullText were "Resend code or change email" and
        // resendText "Resend code", the span would cover 0 until 11.
        val resendStart = fullText.indexOf(resendText)
        if (resendStart >= 0) {
            val resendEnd = resendStart + resendText.length
            addStyle(
                SpanStyle(color = linkColor, textDecoration = decoration),
                start = resendStart,
                end = resendEnd,
            )
            // With no link annotation attached, taps on the phrase do nothing even though its
            // style is still applied.
            if (enabled) {
                addLink(
                    LinkAnnotation.Clickable(
                        tag = "otp_try_again",
                        linkInteractionListener = {
                            onEvent(EmailAddressUiEvent.OnOtpTryAgainClicked)
                        },
                    ),
                    start = resendStart,
                    end = resendEnd,
                )
            }
        }

        // Same lookup as for resend; if both phrases were to overlap in fullText, both styles and
        // links would cover the shared characters.
        val changeStart = fullText.indexOf(changeEmailText)
        if (changeStart >= 0) {
            val changeEnd = changeStart + changeEmailText.length
            addStyle(
                SpanStyle(color = linkColor, textDecoration = decoration),
                start = changeStart,
                end = changeEnd,
            )
            if (enabled) {
                addLink(
                    LinkAnnotation.Clickable(
                        tag = "otp_change_email",
                        linkInteractionListener = {
                            onEvent(EmailAddressUiEvent.OnOtpChangeEmailClicked)
                        },
                    ),
                    start = changeStart,
                    end = changeEnd,
                )
            }
        }
    }

    // The base style colours the whole sentence; the span styles added above override the colour
    // only on the two phrases.
    Text(
        text = annotatedText,
        modifier = Modifier.fillMaxWidth(),
        style = IncodeTheme.typography.buttonDefault.copy(
            color = IncodeTheme.colorScheme.textBodySecondary,
            textAlign = TextAlign.Center,
        ),
    )
}

/**
 * A default EmailAddressUiState shows whatever the timer and error flags default to, and onEvent
 * discards every event.
 */
@Preview
@Composable
private fun OtpInputScreenPreview() {
    IncodeThemePreview {
        OtpInputScreen(
            state = EmailAddressUiState(),
            onEvent = {},
        )
    }
}
