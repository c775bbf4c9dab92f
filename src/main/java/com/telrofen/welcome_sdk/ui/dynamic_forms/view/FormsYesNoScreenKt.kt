/*
 * Renders FormsYesNoScreen in a design-time preview, using the yes/no preview state, an ignored
 * selection callback and a remembered focus requester.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsYesNoUiState

@Preview(showSystemUi = true, showBackground = true)
@Composable
internal fun FormsYesNoScreenPreview() {
    // Because this is remembered, yesNoFocusRequester stays the same object whenever the preview
    // recomposes.
    val focusRequester = remember { FocusRequester() }
    FormsYesNoScreen(
        data = FormsYesNoUiState.previewData(),
        onSelectionChanged = { _, _ -> },
        yesNoFocusRequester = focusRequester,
)
}
