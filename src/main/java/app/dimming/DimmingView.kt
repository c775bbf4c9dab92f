package app.dimming

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

/**
 * The translucent layer behind a sheet. Whether it takes touches is decided by blockGestures
 * (read by DimmingPointerEvents); it lays out no children.
 */
class DimmingView(context: Context, initialAlpha: Float = 0.15f) : ViewGroup(context) {
    var blockGestures: Boolean = false

    init {
        setBackgroundColor(Color.BLACK)
        alpha = initialAlpha
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) = Unit
}
