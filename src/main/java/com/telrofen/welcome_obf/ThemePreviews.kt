/*
 * In inspection mode only, wraps preview content in IncodeTheme, choosing dark or light from the
 * system setting. At runtime, content is drawn directly, so whatever theme the caller supplies
 * applies. ThemePreviews renders an annotated composable once in light and once in night mode.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

@Composable
fun IncodeThemePreview(content: @Composable () -> Unit) {
    if (LocalInspectionMode.current) {
        IncodeTheme.IncodeComposeTheme(
            if (isSystemInDarkTheme()) {
                DisplayMode.DARK
            } else {
                DisplayMode.LIGHT
            },
            content
        )
    } else {
        content()
    }
}

/** Previews a composable in the light and the dark theme. */
@androidx.compose.ui.tooling.preview.Preview(name = "Light")
@androidx.compose.ui.tooling.preview.Preview(name = "Dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreviews
