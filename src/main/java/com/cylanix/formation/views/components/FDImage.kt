/*
 * Image view whose measured height follows its measured width through a fixed aspect ratio. The
 * ratio is chosen once in init from an integer styled attribute and is then read only by
 * onMeasure, which keeps the width the superclass measured and replaces the height.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds

class FDImage(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(ContextThemeWrapper(context, StyleIds.themeImage), attrs, defStyleAttr) {

    private val aspectRatio: Float

    constructor(context: Context, attrs: AttributeSet?) : this(
        ContextThemeWrapper(context, StyleIds.themeImage),
        attrs,
        0
    )

    init {
        // Codes 1, 2 and 3 give 2:1, 3.5:1 and 16:9; 0, an absent attribute or any other code
        // gives a square.
        aspectRatio = context.obtainStyledAttributes(attrs, StyleableIds.fdImage).run {
            try {

                val ratioType = getInt(StyleableIds.fdImageRatio, 0)

                when (ratioType) {
                    1 -> 2f      // 2:1
                    2 -> 3.5f    // 3.5:1
                    3 -> 16f / 9f // 16:9
                    else -> 1f   // 1:1
                }
            } finally {
                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        // The division is truncated, so a width of 100 at 3.5:1 gives a height of 28.
        val height = (width / aspectRatio).toInt()
        setMeasuredDimension(width, height)
    }
}
