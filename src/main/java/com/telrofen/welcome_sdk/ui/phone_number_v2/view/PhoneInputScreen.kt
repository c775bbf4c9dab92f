/*
 * Renders the phone-number step of the onboarding flow as a stateless Compose screen. Every
 * visible value comes from a single PhoneModuleUiState, and each user action is sent back as a
 * PhoneModuleUiEvent through onEvent, so nothing changes on screen until the state owner supplies
 * new state. The layout is a scrollable content column that takes the free height, with the
 * continue button fixed below it outside the scroll. The submit-loading flag disables both the
 * number input and the button, and a preview shows the screen with sample state.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeCheckBox
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_obf.PhoneCountry
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState

@Composable
fun PhoneInputScreen(state: PhoneModuleUiState, onEvent: (PhoneModuleUiEvent) -> Unit) {
    // The scroll position is the only state this screen keeps itself. It is remembered so that
    // recomposing with new state does not reset the scroll.
    val contentScrollState = rememberScrollState()
    val phoneScreenPaneTitle =
        stringResource(id = R.string.onboard_sdk_phone_screen_pane_title_a11y)
    // Navigation-bar inset padding is applied only while the country picker is collapsed. While it
    // is expanded, the column may extend under the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .semantics { paneTitle = phoneScreenPaneTitle }
            .then(
                if (state.countryPickerExpanded)
                    Modifier
                else
                    Modifier.navigationBarsPadding()
            )
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column all the height left after the button and spacers, so the
        // button stays at the bottom and only this part scrolls. The modifier order matters:
        // fillMaxWidth, then wrapContentWidth, then widthIn centres a column capped at 420dp. For
        // example, a 800dp-wide screen minus 48dp of padding leaves 752dp, and the content uses
        // 420dp of it, centred.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .wrapContentWidth(Alignment.CenterHorizontally)
                .widthIn(max = 420.dp)
                .verticalScroll(contentScrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(id = R.string.onboard_sdk_sms_otp_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { heading() },
                style = IncodeTheme.typography.h2,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = state.phoneScreenSubtitle,
                modifier = Modifier.fillMaxWidth(),
                color = IncodeTheme.colorScheme.textBodySecondary,
                style = IncodeTheme.typography.h5Secondary,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(32.dp))
            // Each callback only wraps its value in the matching event. The field shows
            // state.nationalNumber, so typed text appears only after the state owner handles
            // NationalNumberChanged. Disabling the field while loading stops the number from
            // changing during a submission.
            PhoneNumberInput(
                selectedCountry = state.selectedCountry,
                selectedCountryDialCode = state.selectedDialCode,
                nationalNumber = state.nationalNumber,
                countryPickerExpanded = state.countryPickerExpanded,
                countrySearchQuery = state.countrySearchQuery,
                filteredCountries = state.filteredCountries,
                onNationalNumberChanged = { onEvent(PhoneModuleUiEvent.NationalNumberChanged(it)) },
                onPhoneFieldFocusChanged = {
                    onEvent(PhoneModuleUiEvent.PhoneFieldFocusChanged(focused = it))
                },
                onCountrySelected = { onEvent(PhoneModuleUiEvent.CountrySelected(country = it)) },
                onCountryPickerClicked = { onEvent(PhoneModuleUiEvent.CountryPickerClicked) },
                onCountrySearchQueryChanged = {
                    onEvent(PhoneModuleUiEvent.CountrySearchQueryChanged(it))
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isPhoneSubmitLoading,
            )

            // The checkbox is shown only when opt-in is enabled. Its checked value comes from
            // optInGranted, so a tap takes effect visually only once OptInChanged updates the
            // state.
            if (state.optInEnabled) {
                Spacer(modifier = Modifier.height(20.dp))
                IncodeCheckBox(
                    checked = state.optInGranted,
                    text = state.optInDescription,
                    onCheckedChange = {
                        onEvent(
                            PhoneModuleUiEvent.OptInChanged(it)
                        )
                    }
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The string is resolved here because stringResource is composable and cannot be called
        // inside the semantics block below.
        val loadingA11yDesc = stringResource(
            id =
                R.string.onboard_sdk_phone_continue_loading_a11y
        )
        IncodeButton(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 420.dp)
                .semantics(mergeDescendants = false) {
                    // During loading, the spoken description is replaced by the loading text and
                    // the button role is set. Otherwise the button's own semantics are left
                    // unchanged.
                    if (state.isPhoneSubmitLoading) {
                        contentDescription = loadingA11yDesc
                        role = Role.Button
                    }
                },
            onClick = { onEvent(PhoneModuleUiEvent.PhoneContinueClicked) },
            text = stringResource(
                id =
                    R.string.onboard_sdk_phone_number_btn_continue
            ),
            enabled = state.isPhoneValid && !state.isPhoneSubmitLoading,
            loading = state.isPhoneSubmitLoading,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
@Preview
private fun PreviewPhoneInputScreen() {
    // The sample state enables opt-in so the checkbox and its text appear in the preview. onEvent
    // ignores every event, so interactions in the preview change nothing.
    IncodeThemePreview {
        PhoneInputScreen(
            state = PhoneModuleUiState(
                selectedCountry = PhoneCountry("United States", "US", "US", "", "1"),
                optInEnabled = true,
                optInDescription = "As a part of the mobile onboarding flow, we need to request " +
                        "your explicit consent to enable an optional Voice Biometrics feature",
            ),
            onEvent = {},
        )
    }
}
