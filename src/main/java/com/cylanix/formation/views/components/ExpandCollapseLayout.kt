/*
 * Animates a child view's height over 200 ms and keeps one animator per view in a map. When expand
 * is true, the view shrinks from its current height to 0 and is then set to GONE. When expand is
 * false, it grows from 0 to its measured height. When the animation finishes, the height is reset
 * to WRAP_CONTENT so later layouts size the view normally.
 */
package com.cylanix.formation.views.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

open class ExpandCollapseLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) :
    LinearLayout(context, attrs, defStyle) {
    private val animators = HashMap<View, ValueAnimator>()
    fun animateExpansion(v: View, expand: Boolean) {
        val animation = animators[v]
        // Ending a running animator fires its end listener first, which may set GONE and
        // WRAP_CONTENT. The lines below then overwrite both before the new animation starts.
        if (animation != null) {
            animation.end()
        }
        if (!expand) {
            // Measure the view so that its measuredHeight is available
            v.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }

        var startHeight = if (expand) v.height else 0
        var endHeight: Int = if (expand) 0 else v.measuredHeight
        v.layoutParams.height = startHeight
        v.visibility = VISIBLE

        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.addUpdateListener { animation1 -> setAnimatedHeight(v, animation1) }
        animator.duration = 200
        animator.addListener(ExpandAnimatorListener(expand, v))
        animators[v] = animator
        animator.start()
    }

    private class ExpandAnimatorListener(private val expand: Boolean, private val v: View) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (expand) {
                v.visibility = View.GONE
            }
            // Explicitly set v's height for future size calculations
            v.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            v.requestLayout()
        }
    }

    companion object {
        /**
         * Runs on every animation frame. The height is written before requestLayout so that the
         * layout pass sizes the view to the new value.
         */
        private fun setAnimatedHeight(v: View, animation: ValueAnimator) {
            v.layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
    }
}
