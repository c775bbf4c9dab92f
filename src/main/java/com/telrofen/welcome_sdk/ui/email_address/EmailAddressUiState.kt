package com.telrofen.welcome_sdk.ui.email_address

import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.results.EmailAddressResult

/** The e-mail module's steps, in the order a user meets them. */
enum class EmailAddressStep {
    VERIFY_EMAIL,
    EMAIL_INPUT,
    EMAIL_SUBMITTING,
    OTP_INPUT,
    OTP_VERIFYING,
    RESULT,
}

/** What a failed step repeats when the user asks to try again. */
sealed interface EmailAddressRetryAction {
    data object SubmitEmail : EmailAddressRetryAction
    data object SendOtp : EmailAddressRetryAction
    data class CompareOtp(val otpCode: String) : EmailAddressRetryAction
}

/** The outcome shown on the RESULT step. */
sealed interface EmailAddressResultUiState {
    data object Verified : EmailAddressResultUiState
    data class Failed(val retryAction: EmailAddressRetryAction? = null) : EmailAddressResultUiState
}

/** What the e-mail screens show; EmailAddressViewModel changes it, the screens only read it. */
data class EmailAddressUiState(
    val step: EmailAddressStep = EmailAddressStep.EMAIL_INPUT,
    val email: String = "",
    val isEmailValid: Boolean = false,
    val isContinueLoading: Boolean = false,
    val isEmailError: Boolean = false,
    val otpCode: String = "",
    val isOtpValid: Boolean = false,
    val isOtpError: Boolean = false,
    val timer: Long = 0L,
    val isTimerDone: Boolean = false,
    val resultVariant: EmailAddressResultUiState? = null,
)

/** What the e-mail screens and the activity send to EmailAddressViewModel.onEvent. */
sealed interface EmailAddressUiEvent {
    data class OnEmailChanged(val value: String) : EmailAddressUiEvent
    data object OnEmailSubmitClicked : EmailAddressUiEvent
    data class OnOtpChanged(val value: String) : EmailAddressUiEvent
    data object OnOtpSubmitClicked : EmailAddressUiEvent
    data object OnOtpTryAgainClicked : EmailAddressUiEvent
    data object OnOtpChangeEmailClicked : EmailAddressUiEvent
    data object OnRetryEmailSubmit : EmailAddressUiEvent
    data object OnRetrySendOtp : EmailAddressUiEvent
    data class OnRetryCompareOtp(val otpCode: String) : EmailAddressUiEvent
    data object OnResultTryAgainClicked : EmailAddressUiEvent
}

/** One-off things the view model asks of the activity. */
sealed interface EmailAddressEffect {
    data class ShowNoNetwork(val retryAction: EmailAddressRetryAction) : EmailAddressEffect
    data class Result(val result: EmailAddressResult) : EmailAddressEffect
}

/** The screen name reported for [step]; the submitting and result steps report none. */
internal fun mapEmailAddressStepToScreenName(step: EmailAddressStep): ScreenName? = when (step) {
    EmailAddressStep.VERIFY_EMAIL, EmailAddressStep.EMAIL_INPUT -> ScreenName.EMAIL_INPUT
    EmailAddressStep.OTP_INPUT, EmailAddressStep.OTP_VERIFYING -> ScreenName.OTP
    EmailAddressStep.EMAIL_SUBMITTING, EmailAddressStep.RESULT -> null
}
