/*
 * Holds the twelve colours used to draw a carousel and offers two ways to fill them. The secondary
 * constructor derives them from a ColorTokens palette, with several fields sharing one role.
 * defaultCarouselBranding instead resolves each field from its own ColorIds entry, and since it is
 * @Composable it can only be called during composition.
 */
package ui.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.messaging.ColorIds
import ui.color.ColorTokens
import ui.color.ColorTokenResolver

data class CarouselBranding(
    val carouselTitleText: Color,
    val carouselSubTitleText: Color,
    val carouselButtonText: Color,
    val carouselButtonTextDisabled: Color,
    val carouselButtonBackground: Color,
    val carouselBackground: Color,
    val carouselProgressIndicatorActive: Color,
    val carouselProgressIndicatorInActive: Color,
    val carouselSelectedHighlight: Color,
    val carouselSelectedIconForeground: Color,
    val carouselSelectedIconBackground: Color,
    val carouselImageBackground: Color,
) {
    /**
     * Title and subtitle both use primaryText. Accent drives the button text, active indicator,
     * highlight and icon background, and onAccent keeps the icon readable on that accent. disabled
     * covers disabled button text and the inactive indicator, and surface covers both backgrounds.
     */
    constructor(colorTokens: ColorTokens) : this(
        carouselTitleText = colorTokens.primaryText(),
        carouselSubTitleText = colorTokens.primaryText(),
        carouselButtonText = colorTokens.accent(),
        carouselButtonTextDisabled = colorTokens.disabled(),
        carouselButtonBackground = colorTokens.surface(),
        carouselBackground = colorTokens.surface(),
        carouselProgressIndicatorActive = colorTokens.accent(),
        carouselProgressIndicatorInActive = colorTokens.disabled(),
        carouselSelectedHighlight = colorTokens.accent(),
        carouselSelectedIconForeground = colorTokens.onAccent(),
        carouselSelectedIconBackground = colorTokens.accent(),
        carouselImageBackground = colorTokens.imageBackground(),
    )

    companion object {
        // Each colour is resolved from its own id, so a theme can style every element separately,
        // unlike the shared roles of the ColorTokens constructor.
        @Composable
        fun defaultCarouselBranding(): CarouselBranding = CarouselBranding(
            carouselTitleText = ColorTokenResolver.resolve(ColorIds.carouselTitleText),
            carouselSubTitleText = ColorTokenResolver.resolve(ColorIds.carouselSubTitleText),
            carouselButtonText = ColorTokenResolver.resolve(ColorIds.carouselButtonText),
            carouselButtonTextDisabled = ColorTokenResolver.resolve(ColorIds.carouselButtonTextDisabled),
            carouselButtonBackground = ColorTokenResolver.resolve(ColorIds.carouselButtonBackground),
            carouselBackground = ColorTokenResolver.resolve(ColorIds.carouselBackground),
            carouselProgressIndicatorActive = ColorTokenResolver.resolve(ColorIds.carouselProgressIndicatorActive),
            carouselProgressIndicatorInActive = ColorTokenResolver.resolve(ColorIds.carouselProgressIndicatorInActive),
            carouselSelectedHighlight = ColorTokenResolver.resolve(ColorIds.carouselSelectedHighlight),
            carouselSelectedIconForeground = ColorTokenResolver.resolve(ColorIds.carouselSelectedIconForeground),
            carouselSelectedIconBackground = ColorTokenResolver.resolve(ColorIds.carouselSelectedIconBackground),
            carouselImageBackground = ColorTokenResolver.resolve(ColorIds.carouselImageBackground),
        )
    }
}
