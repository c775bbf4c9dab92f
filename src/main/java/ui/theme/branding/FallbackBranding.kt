/*
 * Holds the four colors of the fallback UI: its background, confirmation text, confirmation button
 * and that button's text. They are either derived from a ColorTokens palette or resolved per role
 * through ColorTokenResolver.
 */
package ui.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.messaging.ColorIds
import ui.color.ColorTokenResolver
import ui.color.ColorTokens

/**
 * Color branding for the fallback UI.
 */
data class FallbackBranding(
    val background: Color,
    val confirmationText: Color,
    val confirmationButton: Color,
    val confirmationButtonText: Color,
) {

    /**
     * Mapping is positional: background() and onBackground() give the page and its text, while
     * primary() and onPrimary() give the button and its label. Keep this order in step with the
     * property order above.
     */
    constructor(
        colorTokens: ColorTokens
    ) : this(
        colorTokens.background(),
        colorTokens.onBackground(),
        colorTokens.primary(),
        colorTokens.onPrimary(),
    )

    companion object {

        @Composable
        fun defaultFallbackBranding(): FallbackBranding {
            return FallbackBranding(
                background = ColorTokenResolver.resolve(ColorIds.fallbackBackground),
                confirmationText = ColorTokenResolver.resolve(ColorIds.fallbackConfirmationText),
                confirmationButton = ColorTokenResolver.resolve(ColorIds.fallbackConfirmationButton),
                confirmationButtonText = ColorTokenResolver.resolve(ColorIds.fallbackConfirmationButtonText),
            )
        }
    }
}
