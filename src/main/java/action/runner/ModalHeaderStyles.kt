package action.runner

import app.modal.ActionTextStyle
import app.resources.ids.StyleIds
import app.ui.typography.FormationTypography
import app.ui.typography.FDTextStyle as TypographyStyle

/**
 * Resolves the header text style/color for [ActionTextStyle].
 *
 * No override is applied: both hooks return `null`, so the caller/theme-resolved style and
 * color are kept.
 */
internal object ModalHeaderStyles {
    /** Color used when no override is applied. */
    private val fallbackColor: Int = StyleIds.defaultTextColor

    /** Text style to apply for [style], or `null` to keep the resolved default. */
    fun textStyle(style: ActionTextStyle?, typography: FormationTypography): TypographyStyle? = null

    /** Color to apply for [style], or `null` to keep the resolved default. */
    fun overrideColor(style: ActionTextStyle?): Int? = null

    /**
     * Because overrideColor returns null for every style, this always resolves to fallbackColor.
     * Any override added there would take precedence over it.
     */
    fun resolveColor(style: ActionTextStyle?): Int = overrideColor(style) ?: fallbackColor
}
