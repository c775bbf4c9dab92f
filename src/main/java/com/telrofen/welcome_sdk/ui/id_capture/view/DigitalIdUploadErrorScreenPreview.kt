/*
 * Composable that draws DigitalIdUploadErrorScreen, calling it with no arguments.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable

@Composable
fun PreviewDigitalIdUploadErrorScreenConfigs() {
    DigitalIdUploadErrorScreen()
}
