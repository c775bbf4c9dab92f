package app.overlay

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes of the floating chat bubble, all derived from the agent circle's size ([size], 56 dp by
 * default): the circle, the end-session button under it, the gap between them, the badge and the
 * loading dots. [scale] gives a length in proportion to the circle (one unit = size / 56).
 */
class FloatingButtonDimens(val size: Dp = 56.dp) {

    /** A length of [units] scaled to this bubble (units are dp of the 56 dp design). */
    fun scale(units: Float): Dp = size * (units / 56f)

    /** The agent circle's diameter, in dp. */
    val agentSize: Float get() = size.value

    /** Inner horizontal padding of the badge and of the widget. */
    val inset: Dp get() = scale(4f)

    /** Gap between the agent circle and the end-session button. */
    val buttonSpacing: Dp get() = scale(8f)

    /** Small corner radius (the badge's). */
    val spacingSmall: Dp get() = scale(8f)

    /** The badge's white outline. */
    val borderWidth: Dp get() = scale(1.5f)

    /** The badge's count text size. */
    val badgeTextSize: TextUnit get() = (11f * size.value / 56f).sp

    /** The end-session button's diameter. */
    val closeSize: Dp get() = scale(28f)

    /** Size of each loading dot shown while no agent has joined. */
    val loadingColor: Dp get() = scale(6f)

    /** Gap between the loading dots. */
    val loadingTextColor: Dp get() = scale(2f)

    /** The widget's width, in dp: the circle plus its insets on both sides. */
    val totalWidth: Float get() = (size + inset * 2 + scale(8f)).value

    /** The widget's height, in dp: circle, gap, end-session button and insets. */
    val totalHeight: Float get() = (size + buttonSpacing + closeSize + inset * 2 + scale(8f)).value
}
