package smi.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This object contains values for SMI specific padding, margins and stroke widths.
 * Every value below is a constant set once; each nested object repeats this pattern.
 */
object Dimens {
    /**
     * A zero gutter, so anything spaced by gutter gets no extra room.
     */
    val gutter: Dp = 0.dp

    /**
     * Paddings to be used throughout the UI.
     * Paddings ascend 2, 4, 8, 12, 16, 32. The last step doubles instead of adding 4, so Huge
     * is twice XLarge.
     */
    object Paddings {
        /** really tiny */
        val paddingTiny: Dp = 2.dp
        /** "small" size padding used in the UI */
        val paddingSmall: Dp = 4.dp
        /** "medium" size padding used in the UI */
        val paddingMedium: Dp = 8.dp
        /** "large" size padding used in the UI */
        val paddingLarge: Dp = 12.dp
        /** "x-large" size padding used in the UI */
        val paddingXLarge: Dp = 16.dp
        /** "huge" size padding used in the UI */
        val paddingHuge: Dp = 32.dp
    }

    /**
     * Margins to be used throughout the UI.
     */
    object Margins {
        val marginTiny: Dp = 4.dp
        val marginSmall: Dp = 8.dp
        val marginMedium: Dp = 16.dp
        val marginLarge: Dp = 24.dp
    }

    /**
     * Sizes of components (avatars, images, cards) used throughout the UI.
     */
    object Sizes {
        val compactSize: Dp = 12.dp
        val smallSize: Dp = 24.dp
        val mediumSize: Dp = 32.dp
        val largeSize: Dp = 48.dp
        val xLargeSize: Dp = 64.dp
        val xxLargeSize: Dp = 96.dp
        val huge: Dp = 128.dp
        val jumbo: Dp = 256.dp
        val wide: Dp = 240.dp
        val extraWide: Dp = 350.dp
    }

    /**
     * The width of hairline separators.
     */
    object Hairline {
        val hairlineWidth: Dp = 4.dp
    }

    /**
     * Stroke widths of borders and outlines.
     */
    object Strokes {
        val thinStroke: Dp = 1.dp
        val thickStroke: Dp = 3.dp
    }

    /**
     * Sizes of icons.
     */
    object IconSizes {
        val smallSize: Dp = 20.dp
        val mediumSize: Dp = 24.dp
        val largeSize: Dp = 32.dp
        val xLargeSize: Dp = 72.dp
    }
}
