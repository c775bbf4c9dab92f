/*
 * Draws a translucent white circle at the last focus point and fades it out. Setting focusPoint
 * restarts a half-second animator that grows the radius from 30 to 50 while dropping the view's
 * alpha from 1 to 0. When it finishes, the view hides and the radius goes back to 30.
 */
package com.telrofen.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

class IncodeCameraOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 500
        addUpdateListener {
            // Radius grows with the fraction; for example, 0.5 gives 30 + 10 = 40.
            circleRadius = 30f + (it.animatedFraction * 20f)

            if (circleRadius > 50f) {
                circleRadius = 50f
            } else {
                invalidate()
            }
            alpha = it.animatedValue as Float
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Resetting the radius here makes the next tap start from the small circle.
                this@IncodeCameraOverlayView.visibility = View.INVISIBLE
                circleRadius = 30f
            }
        })
    }

    private val circlePaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        alpha = 160
    }

    private var circleRadius: Float = 30f

    var focusPoint: PointF? = null
        set(value) {
            field = value
            // end() runs onAnimationEnd, which hides the view, so visibility is set back to
            // visible only afterwards.
            fadeAnimator.end()
            this@IncodeCameraOverlayView.visibility = View.VISIBLE
            fadeAnimator.start()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a first focus point is set.
        focusPoint?.apply {
            canvas.drawCircle(
                x,
                y,
                circleRadius,
                circlePaint
            )
        }
    }
}
