package action.runner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment
import theme.AppTheme

/**
 * Decision logic and colors for the modal header toolbar.
 */
object ModalToolbarStyles {

    /** Whether a close item is shown: the modal is dismissible and no title action takes its place. */
    fun isCloseVisible(dismissible: Boolean, hasAction: Boolean): Boolean = dismissible && !hasAction

    /** An explicit value always wins; when unset, the flag is on unless the close item is shown. */
    fun resolveFlag(dismissible: Boolean, hasAction: Boolean, explicit: Boolean?): Boolean =
        explicit ?: !isCloseVisible(dismissible, hasAction)

    /** The explicit alignment, else [default]. */
    fun resolveAlignment(
        explicit: ModalTitleAlignment?,
        default: ModalTitleAlignment,
    ): ModalTitleAlignment = explicit ?: default

    /** (background, title, action) colors for the modal header, chosen by whether the close item is shown. */
    @Composable
    fun toolbarColors(dismissible: Boolean, hasAction: Boolean): ToolbarColors {
        // For example, dismissible=true with no action shows close and gets the brush colors. A
        // title action or a non-dismissible modal gets surface colors.
        return if (isCloseVisible(dismissible, hasAction)) {
            ToolbarColors(
                background = AppTheme.colors.backgroundBrush(),
                title = AppTheme.colors.onBackgroundBrush(),
                action = AppTheme.colors.onBackgroundBrush()
            )
        } else {
            // The surface color is wrapped in SolidColor so this branch also fills the Brush-typed
            // background.
            ToolbarColors(
                background = SolidColor(AppTheme.colors.surface()),
                title = AppTheme.colors.onSurface(),
                action = AppTheme.colors.surfaceAction()
            )
        }
    }

    /**
     * background is a Brush so themed brushes and solid surface colors share one field type.
     */
    data class ToolbarColors(
        val background: Brush,
        val title: Color,
        val action: Color
    )
}
