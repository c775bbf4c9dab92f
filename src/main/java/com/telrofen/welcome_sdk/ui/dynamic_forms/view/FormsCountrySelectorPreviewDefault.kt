package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview

import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState

@Preview(showSystemUi = true)
@Composable
private fun FormsCountrySelectorPreviewDefault() {
    // Uses previewData defaults; the FocusRequester is remembered so one instance survives
    // recomposition instead of being recreated.
    FormsCountrySelectorScreen(
        uiState = FormsCountrySelectorUiState.previewData(),
        onCloseClick = {},
        onSearchItemClick = {},
        onSearchQueryChanged = { _, _ -> },
        onSearch = { _, _ -> },
        focusRequester = remember { FocusRequester() }
    )
}
