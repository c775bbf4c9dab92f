package app.overlay

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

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
    textColor: Color = Color.White,
    backgroundColor: Color = Color(0xFFD22839)
) {
    // One size for all four corners keeps the badge evenly rounded.
    val cornerSize = dimens.spacingSmall
    // The border always uses Color.White, the default textColor, even when a different textColor is
    // passed.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize),
        color = backgroundColor,
        border = BorderStroke(dimens.borderWidth, Color.White)
    ) {
        // Badge content of the floating button: the count, shown as "99+" above 99. The Box is
        // emitted even when no text is shown.
        Box(
            modifier = Modifier.padding(horizontal = dimens.inset, vertical = 0.dp),
            contentAlignment = Alignment.Center
        ) {
            if (count > 0) {
                // For example, 7 shows "7" and 150 shows "99+"; zero or a negative count shows
                // nothing.
                val textValue = if (count > 99) "99+" else "$count"
                Text(
                    text = textValue,
                    color = textColor,
                    fontWeight = FontWeight.Black,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = dimens.badgeTextSize)
                )
            }
        }
    }
}
