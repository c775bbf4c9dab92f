/*
 * Composable that draws DigitalIdUploadScreen, calling it with no arguments.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable

@Composable
fun PreviewDigitalIdUploadScreenConfigs() {
    DigitalIdUploadScreen()
}
