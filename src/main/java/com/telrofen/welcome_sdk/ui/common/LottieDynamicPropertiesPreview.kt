/*
 * Shows an Android Studio design-time preview that renders one line of text inside the Incode
 * Compose theme.
 */
package com.telrofen.welcome_sdk.ui.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * Preview of the Lottie animations in the Incode theme.
 */
@Preview
@Composable
private fun PreviewThemedLottieAnimations() {
    // The forcedDisplayMode argument sets the theme's display mode for this preview to
    // DisplayMode.SYSTEM.
    IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.SYSTEM) {
        Text(text = "some content or lottie animation here")
    }
}
