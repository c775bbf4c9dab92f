package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.PhoneCountry
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.CountryPickerItem
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/** Sample countries shared by the previews. */
internal val previewCountryUs: PhoneCountry =
    PhoneCountry(
        name = "United States",
        code = "USA",
        idCode = "US",
        flag = "🇺🇸",
        areaCallingCode = "1",
    )
/**
 * Its three-digit calling code sits next to the one-digit "1" above, so the previews show codes of
 * different lengths.
 */
internal val previewCountryRs: PhoneCountry =
    PhoneCountry(
        name = "Serbia",
        code = "SRB",
        idCode = "RS",
        flag = "🇷🇸",
        areaCallingCode = "381",
    )
/**
 * The displayLabel strings are written by hand from each country's areaCallingCode and name.
 * Changing a country means editing its text too. Exactly one entry should have isSelected set.
 */
internal val previewCountries: List<CountryPickerItem> =
    listOf(
        CountryPickerItem(
            country = previewCountryUs,
            displayLabel = "+1 United States",
            isSelected = true,
        ),
        CountryPickerItem(
            country = previewCountryRs,
            displayLabel = "+381 Serbia",
            isSelected = false,
        ),
    )

/**
 * Same two countries as previewCountries with the selection flipped, so exactly one item is still
 * selected. Keep displayLabel and country in step, for example "+381 Serbia" from areaCallingCode
 * "381" and name "Serbia".
 */
private val previewCountriesRsSelected: List<CountryPickerItem> =
    listOf(
        CountryPickerItem(
            country = previewCountryUs,
            displayLabel = "+1 United States",
            isSelected = false,
        ),
        CountryPickerItem(
            country = previewCountryRs,
            displayLabel = "+381 Serbia",
            isSelected = true,
        ),
    )

/**
 * This is the baseline phone state. The other phone previews differ from it in only one or a few
 * arguments.
 */
private val previewPhoneState = PhoneModuleUiState(
    selectedCountry = previewCountryUs,
    nationalNumber = "1234567890",
    filteredCountries = previewCountries,
)

/** The code step's baseline: the code previews change its countdown, submission or error. */
private val previewOtpState = PhoneModuleUiState(
    selectedCountry = previewCountryUs,
    step = PhoneVerificationStep.OtpInput(),
)

@Composable
private fun PhoneModuleScreenPreviewPhoneDefault() {
    IncodeThemePreview {
        PhoneInputScreen(state = previewPhoneState, onEvent = {})
    }
}

/**
 * The picker is open with the second row selected, so the selection mark does not just sit on the
 * first item.
 */
@Composable
private fun PhoneModuleScreenPreviewPhoneCountryPicker() {
    IncodeThemePreview {
        PhoneInputScreen(
            state = previewPhoneState.copy(filteredCountries = previewCountriesRsSelected, countryPickerExpanded = true),
            onEvent = {},
        )
    }
}

/**
 * This differs from the baseline only in the submit's loading.
 */
@Composable
private fun PhoneModuleScreenPreviewPhoneLoading() {
    IncodeThemePreview {
        PhoneInputScreen(state = previewPhoneState.copy(isPhoneSubmitLoading = true), onEvent = {})
    }
}

/**
 * This differs from the baseline only in the opt-in (shown, not ticked).
 */
@Composable
private fun PhoneModuleScreenPreviewPhoneWithOptIn() {
    IncodeThemePreview {
        PhoneInputScreen(state = previewPhoneState.copy(optInEnabled = true, optInGranted = false), onEvent = {})
    }
}

/**
 * 120 seconds gives a two-minute countdown with no wrong code and no submission in progress.
 */
@Composable
private fun PhoneModuleScreenPreviewOtpTimer() {
    IncodeThemePreview {
        OtpInputScreen(state = previewOtpState.copy(otpCountdownSeconds = 120L), onEventHandler = {})
    }
}

@Composable
private fun PhoneModuleScreenPreviewOtpSubmitting() {
    IncodeThemePreview {
        OtpInputScreen(state = previewOtpState.copy(otpCountdownSeconds = 30L, isOtpSubmitting = true), onEventHandler = {})
    }
}

/**
 * A wrong code drives the error state while the timer is still running.
 */
@Composable
private fun PhoneModuleScreenPreviewOtpError() {
    IncodeThemePreview {
        OtpInputScreen(state = previewOtpState.copy(otpCountdownSeconds = 30L, showWrongOtp = true), onEventHandler = {})
    }
}

/**
 * No countdown shows the state after the timer has run out, here after one wrong code.
 */
@Composable
private fun PhoneModuleScreenPreviewOtpTryAgainLinks() {
    IncodeThemePreview {
        OtpInputScreen(state = previewOtpState.copy(canResendOtp = true, showWrongOtp = true), onEventHandler = {})
    }
}

@Composable
private fun OtpActionLinksPreview() {
    IncodeThemePreview {
        // The padding keeps the links away from the preview edges when they are shown without the
        // rest of the screen.
        Row(
            modifier = Modifier.padding(20.dp),
        ) {
            OtpActionLinks(state = previewOtpState.copy(canResendOtp = true), onEventHandler = {})
        }
    }
}

/**
 * This is the only phone preview with a formatted number and the verified step: the number counts
 * as verified without a code.
 */
@Composable
private fun PhoneModuleScreenPreviewPhoneVerifiedNoOtp() {
    IncodeThemePreview {
        PhoneModuleScreen(
            state = previewPhoneState.copy(nationalNumber = "(111) 111-1111", step = PhoneVerificationStep.Success),
            showStatusBar = true,
            onUiEvent = {},
            onBack = null,
        )
    }
}
