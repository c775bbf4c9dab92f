/*
 * Holds the colors of the loading placeholder view. It is built either from a ColorTokens palette
 * through the secondary constructor or, inside composition, from one Android color resource per
 * field through defaultLoadingBranding, and both paths feed the primary data-class constructor.
 */
package ui.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.messaging.ColorIds
import ui.color.ColorTokens

internal data class LoadingBranding(
    val textPlaceholder: Color,
    val sentBubbleBackground: Color,
    val receivedBubbleBackground: Color,
    val avatar: Color,
    val background: Color,
    val inputTextPlaceholder: Color,
) {
    /**
     * Only three tokens are used: placeholder for the text, input hint and sent bubble, muted for
     * the received bubble and avatar, and background for the backdrop.
     */
    constructor(colorTokens: ColorTokens) : this(
        textPlaceholder = colorTokens.placeholder(),
        sentBubbleBackground = colorTokens.placeholder(),
        receivedBubbleBackground = colorTokens.muted(),
        avatar = colorTokens.muted(),
        background = colorTokens.background(),
        inputTextPlaceholder = colorTokens.placeholder(),
    )

    internal companion object {
        @Composable
        internal fun defaultLoadingBranding() = LoadingBranding(
            textPlaceholder = colorResource(ColorIds.loadingTextPlaceholder),
            sentBubbleBackground = colorResource(ColorIds.loadingSentBubbleBackground),
            receivedBubbleBackground = colorResource(ColorIds.loadingReceivedBubbleBackground),
            avatar = colorResource(ColorIds.loadingAvatar),
            background = colorResource(ColorIds.loadingBackground),
            inputTextPlaceholder = colorResource(ColorIds.loadingInputTextPlaceholder),
        )
    }
}
