package com.telrofen.camera.analysis.face

import android.graphics.Bitmap
import com.telrofen.camera.analysis.AnalysisEvent

/**
 * Indicate that new event occurred during face analysis.
 */
sealed interface FaceAnalysisEvent : AnalysisEvent {

    /**
     * Information about captured image that specific event was generated for.
     */
    val captureInfo: FaceCaptureInfo

    /**
     * Denote that an error occurred during analysis.
     */
    data class Error(
        override val captureInfo: FaceCaptureInfo,
        val exception: Exception
    ) : FaceAnalysisEvent

    /**
     * Denote that face was found on the image.
     */
    data class FaceDetected(override val captureInfo: FaceCaptureInfo) : FaceAnalysisEvent

    /**
     * Denote that face capture [bitmap] candidate was generated.
     * [croppedBitmap] contains face rectangle.
     */
    data class FaceCaptureCandidateGenerated(
        val bitmap: Bitmap,
        val croppedBitmap: Bitmap,
        override val captureInfo: FaceCaptureInfo
    ) : FaceAnalysisEvent

    /**
     * Denote that template event was generated. [template] contains face template string
     */
    data class Template(
        override val captureInfo: FaceCaptureInfo,
        val template: String
    ) : FaceAnalysisEvent

    /**
     * Denote that liveness event was generated.
     * [confidence] contains liveness confidence
     */
    data class Liveness(
        override val captureInfo: FaceCaptureInfo,
        val confidence: Float
    ) : FaceAnalysisEvent

    /**
     * Describes types of events that results in frame analysis stop.
     */
    sealed interface AnalysisAbortEvent : FaceAnalysisEvent

    /**
     * Denote that face wasn't found on the image.
     */
    data class NoFaceDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Denote that face was too close to or too far from the camera.
     */
    sealed class WrongDistance(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent {
        /**
         * A data class must hold its compared property in its own primary constructor, so
         * captureInfo is declared again here and also passed up to WrongDistance. As a result,
         * equals, hashCode and copy all cover captureInfo.
         */
        data class TooClose(override val captureInfo: FaceCaptureInfo) : WrongDistance(captureInfo)
        /**
         * TooFar and TooClose are the only subclasses of the sealed WrongDistance, so a when over
         * WrongDistance that handles both needs no else branch.
         */
        data class TooFar(override val captureInfo: FaceCaptureInfo) : WrongDistance(captureInfo)
    }

    /**
     * Denote that face was tilted to the left or right.
     */
    sealed class FaceTilted(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent {
        /**
         * Left also exists under FaceRotated, so qualify it as FaceTilted.Left wherever both are
         * in scope.
         */
        data class Left(override val captureInfo: FaceCaptureInfo) : FaceTilted(captureInfo)
        /**
         * Equality depends on the subclass: FaceTilted.Right never equals FaceTilted.Left, even
         * with the same captureInfo.
         */
        data class Right(override val captureInfo: FaceCaptureInfo) : FaceTilted(captureInfo)
    }

    /**
     * Denote that face was rotated to the left or right.
     */
    sealed class FaceRotated(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent {
        /**
         * This is the same captureInfo pattern as TooClose, and copy keeps the FaceRotated.Left
         * type.
         */
        data class Left(override val captureInfo: FaceCaptureInfo) : FaceRotated(captureInfo)
        /**
         * A when over FaceAnalysisEvent can match FaceRotated to cover both directions, or match
         * Left and Right separately.
         */
        data class Right(override val captureInfo: FaceCaptureInfo) : FaceRotated(captureInfo)
    }

    /**
     * Denote that eye detection has found lenses.
     */
    data class LensesDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Denote that eye detection has detected closed eyes.
     */
    data class ClosedEyesDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Denote that mask was detected.
     */
    data class MaskDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Denote that face occlusion was detected.
     */
    data class FaceOcclusionDetected(
        override val captureInfo: FaceCaptureInfo,
        val occlusionRatio: Float
    ) : AnalysisAbortEvent

    /**
     * Denote that image quality is too low.
     */
    data class LowImageQuality(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Denote that FaceKit is not available.
     */
    data class FaceKitNotAvailable(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Denote that face landmarks can not be detected.
     */
    data class NoLandmarksDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Denote that head cover is on the face.
     */
    data class HeadCoverDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Denote that face is out of constraint.
     */
    data class FaceNotInConstraint(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent
}
