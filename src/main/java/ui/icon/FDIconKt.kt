/*
 * Wraps the Material 3 Icon so that its dimensions come from an FDIconSize value.
 */
package ui.icon

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.cylanix.formation.compose.components.icon.FDIconSize

/**
 * Tint follows the surrounding content color unless a caller passes one.
 */
@Composable
fun FDIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    size: FDIconSize = FDIconSize.Small,
    tint: Color = LocalContentColor.current,
) {
    // The size from FDIconSize is chained after the caller's modifier rather than replacing it.
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.size(size.size),
        tint = tint,
    )
}
