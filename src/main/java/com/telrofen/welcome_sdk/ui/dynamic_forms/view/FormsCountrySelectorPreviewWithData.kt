package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Callbacks are no-ops, so taps and typing never change what this preview renders; only the
 * chosen country differs from the default preview.
 */
@Preview(showSystemUi = true)
@Composable
private fun FormsCountrySelectorPreviewWithData() {
    DynamicFormsCountrySelectorSelectedPreviewContent()
}
