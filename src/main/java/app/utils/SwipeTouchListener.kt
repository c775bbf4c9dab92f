/*
 * Turns fling gestures on a view into swipe callbacks that subclasses override. Touch events go to
 * a GestureDetector. Its inner listener compares the start and end points of a fling, chooses the
 * dominant axis, and calls one of the four onSwipe methods only when both distance and speed pass
 * their thresholds.
 */
package app.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class SwipeTouchListener(context: Context) : View.OnTouchListener {
    private val detector = GestureDetector(context, SwipeGestureListener())

    override fun onTouch(v: View, event: MotionEvent) = detector.onTouchEvent(event)

    open fun onSwipeLeft() {}

    open fun onSwipeRight() {}

    open fun onSwipeTop() {}

    open fun onSwipeBottom() {}

    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true on down is what lets the detector keep tracking the gesture and later
         * report the fling.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            try {
                // A null start event makes !! throw. The catch then swallows it and the fling
                // reports false.
                val diffX = e2.x - e1!!.x
                val diffY = e2.y - e1.y
                // The larger displacement picks the axis. For example, diffX 150 with diffY 40 and
                // velocityX 300 calls onSwipeRight.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(
                            velocityX
                        ) > SWIPE_VELOCITY_THRESHOLD
                    ) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        return true
                    }
                } else {
                    if (abs(diffY) > SWIPE_THRESHOLD && abs(
                            velocityY
                        ) > SWIPE_VELOCITY_THRESHOLD
                    ) {
                        if (diffY > 0) {
                            onSwipeBottom()
                        } else {
                            onSwipeTop()
                        }
                        return true
                    }
                }
            } catch (exception: Exception) {
            }
            return false
        }
    }

    companion object {
        /**
         * Distances are in pixels and velocities in pixels per second; both must be strictly
         * exceeded.
         */
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
