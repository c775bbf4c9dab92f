package dimens

import android.view.View
import kotlin.math.roundToInt

/** Converts density-independent pixels to pixels for a view's display. */
object DensityUtils {
    fun toPx(view: View, dp: Int): Int = (dp * view.resources.displayMetrics.density).roundToInt()
}
