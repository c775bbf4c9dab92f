/*
 * Composable callable that renders the given text in the theme's h4 style, the same style the
 * dropdown entries use.
 */
package com.telrofen.welcome_obf

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

internal class MenuItemTextContent(
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        renderText()
    }

    @Composable
    private fun renderText() {
        Text(
            text = text,
            style = IncodeTheme.typography.h4,
        )
    }
}
