/*
 * Preview content for the country question. Two sample countries feed one
 * FormsCountrySelectorScreen, once with no answer so the picker shows and once with the first
 * country chosen. Every callback does nothing.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState

private val previewCountries = listOf(
    FormsCountrySelectorUiState.CountryUiState("MX", "Mexico", "\uD83C\uDDF2\uD83C\uDDFD"),
    FormsCountrySelectorUiState.CountryUiState("US", "United States", "\uD83C\uDDFA\uD83C\uDDF8"),
)

/** The country question with nothing chosen yet (the picker open). */
@Composable
internal fun DynamicFormsCountrySelectorOldDefaultPreviewContent() = CountrySelectorPreview(null)

/** The country question with a country chosen. */
@Composable
internal fun DynamicFormsCountrySelectorSelectedPreviewContent() = CountrySelectorPreview(previewCountries.first())

/**
 * The focus requester is remembered so recomposition keeps the same one.
 */
@Composable
private fun CountrySelectorPreview(answer: FormsCountrySelectorUiState.CountryUiState?) = FormsCountrySelectorScreen(
    state = FormsCountrySelectorUiState("country", "Country of residence", previewCountries, answer),
    onClearSelection = {},
    onPickerOpened = {},
    onSearchChanged = { _, _ -> },
    onCountrySelected = { _, _ -> },
    requester = remember { FocusRequester() },
)
