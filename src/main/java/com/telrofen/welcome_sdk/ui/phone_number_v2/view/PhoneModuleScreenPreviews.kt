package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.PhoneCountry
import com.telrofen.welcome_obf.ThemePreviews
import com.telrofen.welcome_sdk.ui.phone_number_v2.CountryPickerItem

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
 * The displayText strings are written by hand from each country's areaCallingCode and name.
 * Changing a country means editing its text too. Exactly one entry should have isSelected set.
 */
internal val previewCountries: List<CountryPickerItem> =
    listOf(
        CountryPickerItem(
            country = previewCountryUs,
            displayText = "+1 United States",
            isSelected = true,
        ),
        CountryPickerItem(
            country = previewCountryRs,
            displayText = "+381 Serbia",
            isSelected = false,
        ),
    )

/**
 * Same two countries as previewCountries with the selection flipped, so exactly one item is still
 * selected. Keep displayText and country in step, for example "+381 Serbia" from areaCallingCode
 * "381" and name "Serbia".
 */
private val previewCountriesRsSelected: List<CountryPickerItem> =
    listOf(
        CountryPickerItem(
            country = previewCountryUs,
            displayText = "+1 United States",
            isSelected = false,
        ),
        CountryPickerItem(
            country = previewCountryRs,
            displayText = "+381 Serbia",
            isSelected = true,
        ),
    )

/**
 * This is the baseline phone state. The other phone previews differ from it in only one or a few
 * arguments.
 */
@Composable
private fun PhoneModuleScreenPreviewPhoneDefault() {
    ThemePreviews.PreviewTheme {
        PhoneScreenContent(
            countryNumberText = "1234567890",
            onCountryNumberTextChange = {},
            countryNumberValidation = IncodeCountryNumberValidation.Default,
            countries = previewCountries,
            onCountrySelected = {},
            isCountryPickerVisible = false,
            onToggleCountryPickerVisibility = {},
            gdprConsentChecked = false,
            onGdprConsentChange = {},
            showGdprNonMarketingConsent = false,
            onRequestOtp = {},
            isLoading = false,
            statusText = null,
            isVerified = false,
            isSkipVerificationClicked = false,
        )
    }
}

/**
 * The picker is open with the second row selected, so the selection mark does not just sit on the
 * first item.
 */
@Composable
private fun PhoneModuleScreenPreviewPhoneCountryPicker() {
    ThemePreviews.PreviewTheme {
        PhoneScreenContent(
            countryNumberText = "1234567890",
            onCountryNumberTextChange = {},
            countryNumberValidation = IncodeCountryNumberValidation.Default,
            countries = previewCountriesRsSelected,
            onCountrySelected = {},
            isCountryPickerVisible = true,
            onToggleCountryPickerVisibility = {},
            gdprConsentChecked = false,
            onGdprConsentChange = {},
            showGdprNonMarketingConsent = false,
            onRequestOtp = {},
            isLoading = false,
            statusText = null,
            isVerified = false,
            isSkipVerificationClicked = false,
        )
    }
}

/**
 * This differs from the baseline only in isLoading.
 */
@Composable
private fun PhoneModuleScreenPreviewPhoneLoading() {
    ThemePreviews.PreviewTheme {
        PhoneScreenContent(
            countryNumberText = "1234567890",
            onCountryNumberTextChange = {},
            countryNumberValidation = IncodeCountryNumberValidation.Default,
            countries = previewCountries,
            onCountrySelected = {},
            isCountryPickerVisible = false,
            onToggleCountryPickerVisibility = {},
            gdprConsentChecked = false,
            onGdprConsentChange = {},
            showGdprNonMarketingConsent = false,
            onRequestOtp = {},
            isLoading = true,
            statusText = null,
            isVerified = false,
            isSkipVerificationClicked = false,
        )
    }
}

/**
 * This differs from the baseline only in showGdprNonMarketingConsent.
 */
@Composable
private fun PhoneModuleScreenPreviewPhoneWithOptIn() {
    ThemePreviews.PreviewTheme {
        PhoneScreenContent(
            countryNumberText = "1234567890",
            onCountryNumberTextChange = {},
            countryNumberValidation = IncodeCountryNumberValidation.Default,
            countries = previewCountries,
            onCountrySelected = {},
            isCountryPickerVisible = false,
            onToggleCountryPickerVisibility = {},
            gdprConsentChecked = false,
            onGdprConsentChange = {},
            showGdprNonMarketingConsent = true,
            onRequestOtp = {},
            isLoading = false,
            statusText = null,
            isVerified = false,
            isSkipVerificationClicked = false,
        )
    }
}

/**
 * 120 seconds gives a two-minute countdown with no attempts and no submission in progress.
 */
@Composable
private fun PhoneModuleScreenPreviewOtpTimer() {
    ThemePreviews.PreviewTheme {
        OtpScreenContent(
            expirationTimeInSeconds = 120L,
            hasApprovedPhoneNumber = false,
            isSubmitting = false,
            incorrectOtpAttempts = 0,
            onResendOtp = {},
            onChangePhoneNumber = {},
            submitOtp = {},
        )
    }
}

@Composable
private fun PhoneModuleScreenPreviewOtpSubmitting() {
    ThemePreviews.PreviewTheme {
        OtpScreenContent(
            expirationTimeInSeconds = 30L,
            hasApprovedPhoneNumber = false,
            isSubmitting = true,
            incorrectOtpAttempts = 0,
            onResendOtp = {},
            onChangePhoneNumber = {},
            submitOtp = {},
        )
    }
}

/**
 * A nonzero incorrectOtpAttempts drives the error state while the timer is still running.
 */
@Composable
private fun PhoneModuleScreenPreviewOtpError() {
    ThemePreviews.PreviewTheme {
        OtpScreenContent(
            expirationTimeInSeconds = 30L,
            hasApprovedPhoneNumber = false,
            isSubmitting = false,
            incorrectOtpAttempts = 2,
            onResendOtp = {},
            onChangePhoneNumber = {},
            submitOtp = {},
        )
    }
}

/**
 * An expiration of 0 seconds shows the state after the timer has run out, here after one incorrect
 * attempt.
 */
@Composable
private fun PhoneModuleScreenPreviewOtpTryAgainLinks() {
    ThemePreviews.PreviewTheme {
        OtpScreenContent(
            expirationTimeInSeconds = 0L,
            hasApprovedPhoneNumber = false,
            isSubmitting = false,
            incorrectOtpAttempts = 1,
            onResendOtp = {},
            onChangePhoneNumber = {},
            submitOtp = {},
        )
    }
}

@Composable
private fun OtpActionLinksPreview() {
    ThemePreviews.PreviewTheme {
        // The padding keeps the links away from the preview edges when they are shown without the
        // rest of the screen.
        Row(
            modifier = Modifier.padding(20.dp),
        ) {
            OtpActionLinks(
                onResendOtp = {},
                onChangePhoneNumber = {},
                showChangePhoneNumberLink = true,
            )
        }
    }
}

/**
 * This is the only phone preview with a formatted number, a non-null statusText, and both
 * isVerified and isSkipVerificationClicked set to true.
 */
@Composable
private fun PhoneModuleScreenPreviewPhoneVerifiedNoOtp() {
    ThemePreviews.PreviewTheme {
        PhoneScreenContent(
            countryNumberText = "(111) 111-1111",
            onCountryNumberTextChange = {},
            countryNumberValidation = IncodeCountryNumberValidation.Default,
            countries = previewCountries,
            onCountrySelected = {},
            isCountryPickerVisible = false,
            onToggleCountryPickerVisibility = {},
            gdprConsentChecked = false,
            onGdprConsentChange = {},
            showGdprNonMarketingConsent = false,
            onRequestOtp = {},
            isLoading = false,
            statusText = "Phone number already verified by Example API.",
            isVerified = true,
            isSkipVerificationClicked = true,
        )
    }
}
