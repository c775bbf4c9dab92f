/*
 * Composable that draws DigitalIdUploadSuccessScreen, calling it with no arguments.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable

@Composable
fun PreviewDigitalIdUploadSuccessScreenConfigs() {
    DigitalIdUploadSuccessScreen()
}
