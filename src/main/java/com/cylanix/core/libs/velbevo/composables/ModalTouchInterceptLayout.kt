package com.cylanix.core.libs.velbevo.composables

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import com.cylanix.core.libs.velbevo.VelbeVo

/**
 * A FrameLayout wrapper for modal content.
 *
 * Asks its parent not to intercept down/move touch events, so they are not
 * handled by the underlying view hierarchy, and notifies the VelbeVo
 * on touch down.
 */
class ModalTouchInterceptLayout(context: Context) : FrameLayout(context) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                    VelbeVo.instance.dismissSession()
                }
                super.dispatchTouchEvent(ev)
            }
            else -> super.dispatchTouchEvent(ev)
        }
    }
}
