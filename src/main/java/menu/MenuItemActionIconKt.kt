/*
 * Draws one menu action icon, centered in a box, showing the expanded or collapsed graphic
 * depending on the state and tinted with the theme's action color unless the caller passes a tint.
 */
package menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cylanix.libs.prirovo.state.MenuItemActionIconState
import resources.MenuIcons
import theme.AppTheme

@Composable
public fun MenuItemActionIcon(
    state: MenuItemActionIconState,
    contentDescription: String,
    tint: Color = AppTheme.colors.actionIcon,
    modifier: Modifier,
) {
    // The caller's modifier sizes this box, and the icon stays centered within it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Only an expanded parent gets the expanded icon; every other state falls back to the collapsed one.
        val resource = when (state) {
            MenuItemActionIconState.PARENT_EXPANDED -> MenuIcons.iconExpanded
            else -> MenuIcons.iconCollapsed
        }
        // Padding comes before size, so the graphic is drawn at 20dp with theme padding around it;
        // a 4dp padding would take 28dp in all.
        Icon(
            painter = painterResource(resource),
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(AppTheme.dimensions.iconPadding)
                .size(20.dp),
            tint = tint,
        )
    }
}
