/*
 * Wraps Material 3 Icon so that design-system icons take their size from an FDIconSize and always
 * get an explicit tint. A null contentDescription leaves the icon without an accessibility label.
 */
package icon

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.cylanix.formation.compose.components.icon.FDIconSize

/** An icon of the design system: [painter] tinted with [tintColor], drawn at [iconSize]. */
@Composable
fun AppIcon(
    painter: Painter,
    contentDescription: String?,
    tintColor: Color,
    iconSize: FDIconSize,
    modifier: Modifier = Modifier,
) {
    Icon(painter = painter, contentDescription = contentDescription, modifier = modifier.size(iconSize.size), tint = tintColor)
}
