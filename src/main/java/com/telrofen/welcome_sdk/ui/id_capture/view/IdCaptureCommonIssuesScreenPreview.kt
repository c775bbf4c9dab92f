/*
 * Shows IdCaptureCommonIssuesScreen, called with no arguments, in the Compose tooling preview
 * pane.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewIdCaptureCommonIssuesScreenConfigs() {
    IdCaptureCommonIssuesScreen()
}
