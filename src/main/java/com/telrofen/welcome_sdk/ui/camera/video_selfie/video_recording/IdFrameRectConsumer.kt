/*
 * Takes the on-screen rect of the ID frame and cuts a rounded-rect hole for it in the camera
 * overlay. It then turns the ID view's layout bounds into a face position constraint in preview
 * coordinates. The bounds are scaled by the inverse camera scale, shifted by the negative preview
 * offset and scaled to layout. The result is stored on the fragment only after the overlapping
 * custom UI elements have been handled.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

import android.graphics.Rect
import android.view.View
import com.telrofen.welcome_obf.VideoRecordingBinding
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.ui.OverlayWithHoleImageView
import com.telrofen.welcome_sdk.ui.camera.video_selfie.FacePositionConstraint

internal class IdFrameRectConsumer(
    private val binding: VideoRecordingBinding,
    private val fragment: VideoRecordingFragment,
    private val idView: View
) : (Rect) -> Unit {
    override fun invoke(idFrameRect: Rect) {
        applyIdFrameRect(idFrameRect)
    }

    private fun applyIdFrameRect(extractedIdFrameRect: Rect) {
        binding.cameraOverlay.setRoundedRect(
            extractedIdFrameRect,
            fragment.resources.getDimension(R.dimen.onboard_sdk_video_selfie_id_vignette_corners_rounding_radius)
                .toInt()
        )
        binding.cameraOverlay.mode = OverlayWithHoleImageView.Mode.ROUNDED_RECT
        binding.cameraOverlay.visibility = View.VISIBLE

        idView.visibility = View.VISIBLE
        val newConstraint =
            FacePositionConstraint(idView.left, idView.top, idView.right, idView.bottom)

        // The factor is the reciprocal of the preview's camera scale, so a scale of 2 gives 0.5;
        // with no preview the factor is 1.
        newConstraint.scaleWithVerticalBias(
            1.0f / (fragment.mPreview?.cameraScale ?: 1.0f),
            0.5f
        )
        // Offsets are negated, so a preview offset of (10, 20) moves the box by (-10, -20).
        newConstraint.offsetBy(-fragment.previewOffsetX, -fragment.previewOffsetY)
        newConstraint.scaleFromOrigin(fragment.previewToLayoutScale)
        fragment.showCustomUiElementsThatDoNotOverlap(binding, idView)
        fragment.positionConstraint = newConstraint
    }
}
