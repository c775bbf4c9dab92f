/*
 * Animation listener that, when visibleAtStart is true, makes the view visible as the animation
 * begins, so the view is shown while it moves. All other events are ignored.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

import android.animation.Animator
import android.view.View

class TranslationToStartListener(
    private val visibleAtStart: Boolean,
    private val view: View
) :
    Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        if (visibleAtStart) {
            view.visibility = View.VISIBLE
        }
    }
}
