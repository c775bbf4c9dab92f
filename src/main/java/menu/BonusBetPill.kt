package menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.cylanix.libs.prirovo.ui.composables.CustomText
import textcase.map
import theme.AppTheme

/**
 * Displays a styled "bonus bet" label inside a rounded pill container.
 *
 * @param modifier Modifier to be applied to the container.
 * @param amountText The label displayed within the pill.
 */
@Composable
internal fun BonusBetPill(
    amountText: String,
    modifier: Modifier = Modifier
) {
    val colors = AppTheme.colors
    val dimensions = AppTheme.dimensions
    val typography = AppTheme.typography

    // The background comes before the padding, so the rounded fill covers the padded area: gap
    // horizontally and small vertically. Limiting the text to one line keeps the pill a single row
    // tall.
    CustomText(
        amountText,
        modifier
            .background(colors.bonusBetBackground, RoundedCornerShape(dimensions.tiny))
            .padding(dimensions.gap, dimensions.small),
        colors.bonusBetColor,
        textAlign = TextAlign.Center,
        maxLines = 1,
        textCase = typography.bonusBetTextStyle.textCase.map(),
        style = typography.bonusBetTextStyle.style
    )
}
