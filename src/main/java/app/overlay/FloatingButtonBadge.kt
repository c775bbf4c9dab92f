package app.overlay

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat.overlay.FloatingButtonBadgeContent

/**
 * Badge displaying a numeric count on the floating button.
 *
 * @param count Number to display.
 */
@Composable
public fun FloatingButtonBadge(
    modifier: Modifier,
    count: Int,
    dimens: FloatingButtonDimens = FloatingButtonDimens(),
    textColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.f(),
    backgroundColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFD22839)
) {
    // One size for all four corners keeps the badge evenly rounded.
    val cornerSize = dimens.spacingSmall
    // The border always uses Color.f(), the default textColor, even when a different textColor is
    // passed.
    Surface(
        modifier = modifier,
        shape = t0.h_2.d(cornerSize, cornerSize, cornerSize, cornerSize),
        color = backgroundColor,
        border = BorderStroke(dimens.borderWidth, androidx.compose.ui.graphics.Color.f())
    ) {
        FloatingButtonBadgeContent(dimens, count, textColor)
    }
}
