package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showSystemUi = true)
@Composable
private fun FormsCountrySelectorPreviewDefault() {
    // The country question with nothing chosen yet (the preview content the screen's own previews show).
    DynamicFormsCountrySelectorOldDefaultPreviewContent()
}
