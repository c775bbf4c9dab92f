/*
 * Previews ReviewDigitalIdScreen using only its default arguments.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewReviewDigitalIdScreenConfigs() {
    return ReviewDigitalIdScreen()
}
