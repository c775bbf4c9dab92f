/*
 * Defines the phone module's screen model. PhoneVerificationStep says which screen shows,
 * PhoneModuleUiState holds everything drawn, and PhoneModuleUiEvent lists what the screens report
 * back. Because selectedDialCode is a constructor default computed from selectedCountry,
 * copy(selectedCountry = x) keeps the old dial code unless selectedDialCode is passed too.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

import com.telrofen.welcome_obf.PhoneCountry
import com.telrofen.welcome_sdk.commons.utils.StringUtils

/** The phone module's steps: number entry, code entry (for [OtpInput.phone]) and the end states. */
sealed interface PhoneVerificationStep {
    /**
     * Data objects and data classes under a sealed interface let a when over the step be
     * exhaustive without an else branch.
     */
    data object PhoneInput : PhoneVerificationStep
    /**
     * phone defaults to the empty string when none is given.
     */
    data class OtpInput(val phone: String = "") : PhoneVerificationStep
    data object Success : PhoneVerificationStep
    data object MaxAttemptsError : PhoneVerificationStep
    data object NoNetwork : PhoneVerificationStep
}

/** What the phone screens show; PhoneModuleViewModel changes it, the screens only read it. */
data class PhoneModuleUiState(
    val selectedCountry: PhoneCountry,
    val selectedDialCode: String = StringUtils.formatDialCode(selectedCountry),
    val filteredCountries: List<CountryPickerItem> = emptyList(),
    val step: PhoneVerificationStep = PhoneVerificationStep.PhoneInput,
    val nationalNumber: String = "",
    val countryPickerExpanded: Boolean = false,
    val countrySearchQuery: String = "",
    val optInGranted: Boolean = true,
    val optInEnabled: Boolean = false,
    val optInDescription: String = "",
    val isPhoneValid: Boolean = false,
    val isPhoneSubmitLoading: Boolean = false,
    val phoneScreenTitle: String = "",
    val phoneScreenSubtitle: String = "",
    val otpHeadline: String = "",
    val otpDigits: String = "",
    val otpInputIsValid: Boolean = false,
    val isOtpSubmitting: Boolean = false,
    val otpCountdownSeconds: Long? = null,
    val canResendOtp: Boolean = false,
    val showWrongOtp: Boolean = false,
)

/** What the phone screens send to PhoneModuleViewModel.onEvent. */
sealed interface PhoneModuleUiEvent {
    /**
     * The only event that carries setup values. Like every other event, it goes to
     * PhoneModuleViewModel.onEvent.
     */
    data class Initialize(
        val otpVerificationEnabled: Boolean,
        val defaultRegionPrefix: Int,
        val countryCode: String,
        val isCaptureOnlyMode: Boolean,
    ) : PhoneModuleUiEvent
    data class CountrySelected(val country: PhoneCountry) : PhoneModuleUiEvent
    data class CountrySearchQueryChanged(val query: String) : PhoneModuleUiEvent
    data object CountryPickerClicked : PhoneModuleUiEvent
    /**
     * Carries the field's text as typed; nothing in this type filters or checks it.
     */
    data class NationalNumberChanged(val value: String) : PhoneModuleUiEvent
    data class PhoneFieldFocusChanged(val focused: Boolean) : PhoneModuleUiEvent
    data class OptInChanged(val checked: Boolean) : PhoneModuleUiEvent
    data object PhoneContinueClicked : PhoneModuleUiEvent
    data object NoNetworkRefreshClicked : PhoneModuleUiEvent
    data class OtpInputChanged(val otp: String) : PhoneModuleUiEvent
    data object OtpSubmitClicked : PhoneModuleUiEvent
    data object OtpTryAgainClicked : PhoneModuleUiEvent
    data object OtpChangeNumberClicked : PhoneModuleUiEvent
    data object OtpInteractionStarted : PhoneModuleUiEvent
}
