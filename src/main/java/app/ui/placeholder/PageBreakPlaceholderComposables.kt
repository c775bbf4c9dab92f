/*
 * Renders the page-break placeholder as a single centered bar, and holds that bar's row content
 * once in an object.
 */
package app.ui.placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import smi.ui.modifier.placeholder
import smi.ui.theme.Dimens
import smi.ui.theme.current

/** A time break that has not loaded yet: one bar in the middle of its row. */
@Composable
fun PageBreakPlaceholder() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        content = PageBreakPlaceholderComposables.getBarRowContent(),
    )
}

/**
 * Composable lambdas shared by the page break placeholder.
 */
object PageBreakPlaceholderComposables {

    /**
     * Returns the same stored lambda on every call instead of building a new one.
     */
    fun getBarRowContent() = barRowContent

    /**
     * Padding comes before size, so the bar is mediumSize by compactSize and the row grows to
     * compactSize plus paddingSmall above and below; the color is read from the theme when the
     * lambda composes.
     */
    private val barRowContent: @Composable RowScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .padding(vertical = Dimens.Paddings.paddingSmall)
                .size(
                    width = Dimens.Sizes.mediumSize,
                    height = Dimens.Sizes.compactSize
                )
                .placeholder(
                    MaterialTheme.current().colors.hairLineColor,
                    RoundedCornerShape(Dimens.Margins.marginMedium)
                )
        )
    }

    /**
     * Wraps the whole PageBreakPlaceholder as a composable lambda with no parameters.
     */
    private val placeholderContent: @Composable () -> Unit = {
        PageBreakPlaceholder()
    }
}
