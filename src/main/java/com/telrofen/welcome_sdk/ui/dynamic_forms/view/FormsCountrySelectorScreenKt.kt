/*
 * Renders one country question of a dynamic form as a searchable dropdown. Everything shown is
 * read from a FormsCountrySelectorUiState, and each user action is reported back through callbacks
 * keyed by the state's id. The screen keeps only two local flags; the picker's visibility, the
 * search text and the chosen country all come from the state. Clicks, expand requests and focus
 * loss while the picker is shown all go through one guarded open action. Options are shown as text
 * and matched back to country entries by that same text when one is selected.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_obf.incodeSearchableDropdown
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState

@Composable
fun FormsCountrySelectorScreen(
    state: FormsCountrySelectorUiState,
    onClearSelection: (String) -> Unit,
    onPickerOpened: (String) -> Unit,
    onSearchChanged: (String, String) -> Unit,
    onCountrySelected: (String, FormsCountrySelectorUiState.CountryUiState) -> Unit,
    requester: FocusRequester,
) {
    // Remembered per state.id, so each new question starts unfocused; focus loss only counts after
    // the field has really held focus.
    var isFocused by remember(state.id) { mutableStateOf(false) }
    // Prevents opening the picker more than once until the field or picker visibility changes.
    var isOpeningPickerFromInput by remember(state.id, state.showCountryPicker) { mutableStateOf(false) }

    // The guard is reset only when state.id or state.showCountryPicker changes, because those are
    // the remember keys that recreate the flag.
    val onOpenPicker = {
        if (isOpeningPickerFromInput.not()) {
            isOpeningPickerFromInput = true
            onPickerOpened(state.id)
        }
    }

    incodeSearchableDropdown(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .focusRequester(requester)
            .bringFocusedFieldIntoView { focusState ->
                if (focusState.isFocused) {
                    isFocused = true
                } else if (state.showCountryPicker && isFocused) {
                    // Clearing isFocused first means a second unfocused event without focus in
                    // between cannot request the picker again.
                    isFocused = false
                    onOpenPicker()
                }
            }
            .focusable(),
        label = state.questionText,
        value = state.answer?.toOptionText().orEmpty(),
        searchText = state.searchedText,
        options = state.filteredOptions.map { option -> option.toOptionText() },
        onSearchChange = { query -> onSearchChanged(state.id, query) },
        onItemSelect = { selectedOptionText ->
            state.filteredOptions.firstOrNull { option -> option.toOptionText() == selectedOptionText }
                ?.let { selected -> onCountrySelected(state.id, selected) }
        },
        onClick = {
            if (state.showCountryPicker) {
                onOpenPicker()
            } else {
                // When the picker isn't shown, a click clears the current answer instead of
                // opening anything.
                onClearSelection(state.id)
            }
        },
        hint = stringResource(R.string.onboard_sdk_dynamic_forms_country_selector_hint),
        expanded = state.showCountryPicker,
        listDescription = stringResource(
            id = R.string.onboard_sdk_dynamic_forms_country_selector_hint,
        ),
        selectedValue = state.answer?.name,
        labelMapper = { optionText ->
            optionText.withoutCountryFlagPrefix()
        },
        onExpandedChange = {
            if (state.showCountryPicker) {
                onOpenPicker()
            }
        },
    )
}

/**
 * For example, "AB Chad" becomes "Chad". A string with no space comes back unchanged, and if only
 * blanks follow the first space the original text is kept.
 */
private fun String.withoutCountryFlagPrefix(): String {
    val withoutFlag = substringAfter(' ').trim()
    return if (withoutFlag.isBlank()) this else withoutFlag
}

/**
 * Preview of the default state, drawn inside IncodeThemePreview.
 */
@Composable
private fun Preview_FormsCountrySelectorOldScreen_Default() = IncodeThemePreview {
    DynamicFormsCountrySelectorOldDefaultPreviewContent()
}

@Composable
private fun Preview_FormsCountrySelectorScreen_Selected() = IncodeThemePreview {
    DynamicFormsCountrySelectorSelectedPreviewContent()
}
