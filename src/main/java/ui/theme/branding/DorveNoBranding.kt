/*
 * Collects ten colors for the dorveno UI into one value and offers two ways to fill it: a
 * secondary constructor that maps every slot from a ColorTokens palette, and a composable factory
 * that looks every slot up under its own ColorIds entry through ColorTokenResolver. Because the
 * factory gives each slot a separate id, slots that the constructor ties to one token can still
 * differ on the factory path.
 */
package ui.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.messaging.ColorIds
import ui.color.ColorTokenResolver
import ui.color.ColorTokens

/**
 * As a data class it compares by value, and copy can override one slot while keeping the rest; in
 * the token path, dorvenoInputBackground comes from textInverted() and dorvenoDisabled from
 * textBank().
 */
data class DorveNoBranding(
    val dorvenoBackground: Color,
    val dorvenoBorder: Color,
    val dorvenoText: Color,
    val dorvenoTextActive: Color,
    val dorvenoButton: Color,
    val dorvenoButtonActive: Color,
    val dorvenoButtonText: Color,
    val dorvenoInputBackground: Color,
    val dorvenoError: Color,
    val dorvenoDisabled: Color
) {
    /**
     * Several slots share a token. dorvenoBorder and dorvenoText both take border(), and
     * dorvenoTextActive and dorvenoButton both take icon(). Changing either of those tokens moves
     * both of its slots together.
     */
    constructor(colorTokens: ColorTokens) : this(
        dorvenoBackground = colorTokens.background(),
        dorvenoBorder = colorTokens.border(),
        dorvenoText = colorTokens.border(),
        dorvenoTextActive = colorTokens.icon(),
        dorvenoButton = colorTokens.icon(),
        dorvenoButtonActive = colorTokens.divider(),
        dorvenoButtonText = colorTokens.buttonText(),
        dorvenoInputBackground = colorTokens.textInverted(),
        dorvenoError = colorTokens.statusBadgeError(),
        dorvenoDisabled = colorTokens.textBank(),
    )
    companion object {
        // Because of @Composable this can only be called from composition, and each call runs all
        // ten lookups again, with nothing cached here.
        @Composable
        fun defaultDorveNoBranding() = DorveNoBranding(
            dorvenoBackground = ColorTokenResolver.resolve(ColorIds.dorvenoBackground),
            dorvenoBorder = ColorTokenResolver.resolve(ColorIds.dorvenoBorder),
            dorvenoText = ColorTokenResolver.resolve(ColorIds.dorvenoText),
            dorvenoTextActive = ColorTokenResolver.resolve(ColorIds.dorvenoTextActive),
            dorvenoButton = ColorTokenResolver.resolve(ColorIds.dorvenoButton),
            dorvenoButtonActive = ColorTokenResolver.resolve(ColorIds.dorvenoButtonActive),
            dorvenoButtonText = ColorTokenResolver.resolve(ColorIds.dorvenoButtonText),
            dorvenoInputBackground = ColorTokenResolver.resolve(ColorIds.dorvenoInputBackground),
            dorvenoError = ColorTokenResolver.resolve(ColorIds.dorvenoError),
            dorvenoDisabled = ColorTokenResolver.resolve(ColorIds.dorvenoDisabled),
        )
    }
}
