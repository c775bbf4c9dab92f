/*
 * Forwards every DrawableDelegate call to an optional wrapped delegate and returns fixed fallback
 * values when the delegate is null. The setters for bounds, color filter and alpha pass the value
 * on first and then keep the last value in a private field.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * A convenience class that can be used to wrap another DrawableDelegate. It redirects all operations to the
 * wrapped delegate.
 */
abstract class DrawableWrapper(private var delegate: DrawableDelegate?) : DrawableDelegate {

    private var colorFilter: ColorFilter? = null
    private var bounds: Rect? = null
    /**
     * -1 marks that setAlpha has not been called yet.
     */
    private var alpha = -1

    override val width: Int
        get() = delegate?.width ?: 0

    override val height: Int
        get() = delegate?.height ?: 0

    /**
     * With no delegate, currentIndex and frameCount report -1, while the sizes and loopCount
     * report 0.
     */
    override val currentIndex: Int
        get() = delegate?.currentIndex ?: -1

    override val frameCount: Int
        get() = delegate?.frameCount ?: -1

    override val minimumWidth: Int
        get() = delegate?.minimumWidth ?: 0

    override val minimumHeight: Int
        get() = delegate?.minimumHeight ?: 0

    override val loopCount: Int
        get() = delegate?.loopCount ?: 0

    override fun clear() {
        delegate?.clear()
    }

    override fun setBounds(bounds: Rect) {
        delegate?.setBounds(bounds)
        this.bounds = bounds
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        delegate?.setColorFilter(colorFilter)
        this.colorFilter = colorFilter
    }

    /**
     * Unlike bounds, color filter and alpha, the callback is only forwarded and not kept here.
     */
    override fun setCallback(callback: DrawableDelegate.DrawableDelegateCallback?) {
        delegate?.setCallback(callback)
    }

    override fun getFrameDuration(index: Int): Int {
        return delegate?.getFrameDuration(index) ?: 0
    }

    override fun drawFrame(drawableParent: Drawable, canvas: Canvas, index: Int): Boolean {
        // Returns false when there is no delegate, so nothing is drawn.
        return delegate?.drawFrame(drawableParent, canvas, index) ?: false
    }

    override fun setAlpha(alpha: Int) {
        delegate?.setAlpha(alpha)
        this.alpha = alpha
    }

    companion object {
    }
}
