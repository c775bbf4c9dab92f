/*
 * Animation listener that, when hideOnEnd is true, sets the view to INVISIBLE once the animation
 * ends. INVISIBLE keeps the view's layout space.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

import android.animation.Animator
import android.view.View

class TranslationXListener(
    private val hideOnEnd: Boolean,
    private val view: View
) : Animator.AnimatorListener {
    /**
     * Android's Animator also calls onAnimationEnd after cancel, so a cancelled animation still
     * hides the view.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (hideOnEnd) {
            view.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
