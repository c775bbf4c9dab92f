/*
 * Models each screen state as an immutable object that holds an optional logo resource. GetReady,
 * Processing, the overlay, Error, debug and hint states also hold the state they replaced. A
 * transition wraps the current state as previous, so a chain such as Default, FeedbackTooFar,
 * GetReady, Processing can be walked back. The logo is inherited through each constructor's
 * default argument. copy is the only way to change the logo: it goes through withLogo, which each
 * subclass implements by rebuilding itself with its other fields unchanged. ErrorModel.map turns
 * an exception and the attempt count into the error screen's resources.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.state

import android.graphics.Bitmap
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.common.UIText

/**
 * What the selfie camera screen shows. Every state after [Default] is built from the one before
 * it ([previous]) and keeps its logo.
 */
sealed class SelfieScanUiState(val logoResId: Int?) {

    /** The state this one followed (the screen keeps the last feedback's background). */
    open val previous: SelfieScanUiState? = null

    /** This state with another logo. */
    fun copy(logoResId: Int? = this.logoResId): SelfieScanUiState = withLogo(logoResId)

    /**
     * Each implementation builds a new instance of its own class, so copy never changes the kind
     * of state or its previous chain.
     */
    protected abstract fun withLogo(logoResId: Int?): SelfieScanUiState

    /**
     * The starting state. previous stays null here, so a chain of states ends at Default.
     */
    class Default(logoResId: Int? = null) : SelfieScanUiState(logoResId) {
        override fun withLogo(logoResId: Int?) = Default(logoResId)
    }

    /** Auto capture timed out (or was switched off): the shutter button is shown. */
    class ManualCapture(logoResId: Int? = null) : SelfieScanUiState(logoResId) {
        /**
         * Like Default it takes no previous, so the chain starts again at the shutter state.
         */
        override fun withLogo(logoResId: Int?) = ManualCapture(logoResId)
    }

    /**
     * The face is in place and the candidate cycle is running. The screen shows the hold-still
     * hint for this state.
     */
    class GetReady(override val previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : SelfieScanUiState(logoResId) {
        override fun withLogo(logoResId: Int?) = GetReady(previous, logoResId)
    }

    /**
     * The screen replaces the camera hints and the close button with a spinner. The non-UI adapter
     * reports the stored candidate on this state.
     */
    class Processing(override val previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : SelfieScanUiState(logoResId) {
        override fun withLogo(logoResId: Int?) = Processing(previous, logoResId)
    }

    /**
     * This is the only state for which CaptureSilhouetteView fills the guide circle with
     * half-transparent black.
     */
    class ShowSilhouetteDarkOverlay(override val previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : SelfieScanUiState(logoResId) {
        override fun withLogo(logoResId: Int?) = ShowSilhouetteDarkOverlay(previous, logoResId)
    }

    /**
     * While this state is current, the screen leaves out the camera preview and shows only the
     * content built from model.
     */
    class Error(override val previous: SelfieScanUiState, val model: ErrorModel, logoResId: Int? = previous.logoResId) : SelfieScanUiState(logoResId) {
        override fun withLogo(logoResId: Int?) = Error(previous, model, logoResId)
    }

    /**
     * This is not a Feedback subclass, so the screen shows no hint text for it.
     */
    class FeedbackDebug(override val previous: SelfieScanUiState, val message: String, val debugBitmap: Bitmap?, logoResId: Int? = previous.logoResId) : SelfieScanUiState(logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackDebug(previous, message, debugBitmap, logoResId)
    }

    /** A hint for the user while the face is not yet right; [messageResId] is what it says. */
    sealed class Feedback(override val previous: SelfieScanUiState, val messageResId: Int, logoResId: Int?) : SelfieScanUiState(logoResId)

    /**
     * Each hint subclass fixes its own messageResId and differs from the others only in that
     * string. withLogo passes previous through, so a logo change keeps the chain.
     */
    class FeedbackNoFaceDetected(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_no_face, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackNoFaceDetected(previous, logoResId)
    }

    class FeedbackFaceTilted(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_face_tilted, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackFaceTilted(previous, logoResId)
    }

    class FeedbackFaceRotatedLeft(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_rotated_left, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackFaceRotatedLeft(previous, logoResId)
    }

    class FeedbackFaceRotatedRight(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_rotated_right, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackFaceRotatedRight(previous, logoResId)
    }

    class FeedbackTooClose(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_too_close, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackTooClose(previous, logoResId)
    }

    class FeedbackTooFar(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_too_far, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackTooFar(previous, logoResId)
    }

    class FeedbackAlignFace(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_align_face, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackAlignFace(previous, logoResId)
    }

    class FeedbackLensesDetected(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_lenses, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackLensesDetected(previous, logoResId)
    }

    class FeedbackFaceMaskDetected(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_mask, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackFaceMaskDetected(previous, logoResId)
    }

    class FeedbackHeadCovered(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_head_cover, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackHeadCovered(previous, logoResId)
    }

    class FeedbackEyesClosed(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_eyes_closed, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackEyesClosed(previous, logoResId)
    }

    class FeedbackLowImageQuality(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_low_quality, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackLowImageQuality(previous, logoResId)
    }

    /**
     * The last hint subclass. Like each of its siblings, it has one matching constant in
     * SelfieScanRealtimeFeedback.
     */
    class FeedbackFaceOcclusionDetected(previous: SelfieScanUiState, logoResId: Int? = previous.logoResId) : Feedback(previous, R.string.onboard_sdk_face_capture_feedback_occlusion, logoResId) {
        override fun withLogo(logoResId: Int?) = FeedbackFaceOcclusionDetected(previous, logoResId)
    }

    /** The failed capture's screen: texts, icon, the button and what the attempts left say. */
    data class ErrorModel(
        val titleResId: Int,
        val subtitleResId: Int,
        val iconResId: Int,
        val iconTint: IconTint,
        val buttonTextResId: Int,
        val attemptsText: UIText?,
        val exception: IncodeException,
    ) {
        /**
         * Warning while a retry is possible, Error once no retry is left.
         */
        enum class IconTint { Warning, Error }

        /**
         * Title and subtitle from the exception win when they are set; everything else follows
         * canRetry. For example, an exception with neither, attemptsRemaining 2 and canRetry true
         * give the generic failed title, the try-again hint, a Warning tint, the retry button and
         * a plural text with 2 as both count and argument. With canRetry false the subtitle is the
         * total-failure hint, the tint is Error, the button reads continue and there is no
         * attempts text. attemptsRemaining is read only when canRetry is true.
         */
        companion object {
            /** The error screen of [e]: retry while attempts remain, otherwise the module ends. */
            fun map(e: IncodeException, attemptsRemaining: Int, canRetry: Boolean): ErrorModel = ErrorModel(
                titleResId = e.titleResId ?: R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_failed_title,
                subtitleResId = e.subtitleResId
                    ?: if (canRetry) R.string.onboard_sdk_face_capture_feedback_try_again_hint
                    else R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_total_failure_hint,
                iconResId = R.drawable.onboard_sdk_selfie_v2_scan_failed,
                iconTint = if (canRetry) IconTint.Warning else IconTint.Error,
                buttonTextResId = if (canRetry) R.string.onboard_sdk_retry else R.string.onboard_sdk_btn_continue,
                attemptsText = if (canRetry) UIText.PluralResource(
                    R.plurals.onboard_sdk_face_capture_attempts_left, attemptsRemaining, attemptsRemaining,
                ) else null,
                exception = e,
            )
        }
    }
}
