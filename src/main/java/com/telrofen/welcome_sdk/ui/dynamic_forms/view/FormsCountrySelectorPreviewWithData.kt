package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview

import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState

/**
 * Callbacks are no-ops, so taps and typing never change what this preview renders; only
 * withSelectedItem differs from the default preview.
 */
@Preview(showSystemUi = true)
@Composable
private fun FormsCountrySelectorPreviewWithData() {
    FormsCountrySelectorScreen(
        uiState = FormsCountrySelectorUiState.previewData(
            withSelectedItem = true
        ),
        onCloseClick = {},
        onSearchItemClick = {},
        onSearchQueryChanged = { _, _ -> },
        onSearch = { _, _ -> },
        focusRequester = remember { FocusRequester() }
    )
}
