/*
 * Handles the side effects of the question animation. When the animation starts, it tells the
 * presenter to continue and restyles the tap-to-answer button. When it ends, it resets the
 * waveform's horizontal offset.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

import android.animation.Animator
import com.telrofen.welcome_sdk.R

class QuestionAnimationListener(private val fragment: VideoRecordingFragment) :
    Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        fragment.presenter.onContinueClicked()
        fragment.updateTapToAnswerButton(
            R.string.onboard_sdk_video_selfie_tap_to_answer,
            R.drawable.onboard_sdk_btn_secondary,
            R.color.onboard_sdk_text_colors_button_secondary,
            R.drawable.onboard_sdk_ic_tap_to_speak
        )
    }

    override fun onAnimationEnd(animation: Animator) {
        // If the binding is null, the reset is skipped.
        fragment.binding?.waveformLayout?.translationX = 0f
    }
}
