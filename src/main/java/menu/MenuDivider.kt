package menu

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

/** The line between two menu rows (and between a row and its nested items). */
@Composable
internal fun MenuDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, thickness = AppTheme.dimensions.borderWidth, color = AppTheme.colors.divider)
}
