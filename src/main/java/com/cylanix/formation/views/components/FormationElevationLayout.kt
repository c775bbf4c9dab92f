/*
 * Hosts children inside a frame layout that can draw past its own bounds. Its corner radius setter
 * marks the state as dirty and requests a redraw, and detaching from the window releases the
 * cached bitmap.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import design.ElevationToken

class FormationElevationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private var dirty = true
    private var cachedBitmap: Bitmap? = null

    var cornerRadius = 0f
        set(value) {
            field = value
            dirty = true
            invalidate()
        }

    init {
        // Turning off clipping lets children draw outside the layout's bounds and padding;
        // setWillNotDraw(false) lets this view draw itself.
        clipChildren = false
        clipToPadding = false
        setWillNotDraw(false)
    }

    fun setElevationToken(elevation: ElevationToken) {
        // Not supported: always throws.
        throw NullPointerException()
    }

    override fun dispatchDraw(canvas: Canvas) {
        getChildAt(0)
        super.dispatchDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The cached bitmap is recycled and dropped on detach.
        cachedBitmap?.recycle()
        cachedBitmap = null
    }
}
