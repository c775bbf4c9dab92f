package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * What an animated drawable hands its frame work to: sizes, frame count and timing, and drawing
 * one frame into the parent drawable's canvas.
 */
interface DrawableDelegate {
    val width: Int
    val height: Int
    val currentIndex: Int
    val frameCount: Int
    val minimumWidth: Int
    val minimumHeight: Int
    val loopCount: Int

    fun clear()

    fun setBounds(bounds: Rect)

    fun setColorFilter(colorFilter: ColorFilter?)

    fun setCallback(callback: DrawableDelegateCallback?)

    fun getFrameDuration(index: Int): Int

    fun drawFrame(drawableParent: Drawable, canvas: Canvas, index: Int): Boolean

    fun setAlpha(alpha: Int)

    /** Told by the delegate about its progress. */
    interface DrawableDelegateCallback
}
