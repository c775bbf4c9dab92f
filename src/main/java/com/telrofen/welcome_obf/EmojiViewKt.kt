/*
 * Draws emoji text that screen readers skip, styled so the emoji compatibility layer renders every
 * emoji in it.
 */
package com.telrofen.welcome_obf

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * The default is the theme's h5 style; a passed style keeps all its other settings, and only its
 * platform style is replaced.
 */
@Composable
internal fun EmojiView(
    text: String,
    style: TextStyle = IncodeTheme.typography.h5,
) {
    Text(
        text = text,
        modifier = Modifier.semantics {
            // Removes this node from the accessibility tree, so screen readers do not announce it.
            hideFromAccessibility()
        },
        style = style.copy(platformStyle = PlatformTextStyle(emojiSupportMatch = EmojiSupportMatch.All)),
    )
}
