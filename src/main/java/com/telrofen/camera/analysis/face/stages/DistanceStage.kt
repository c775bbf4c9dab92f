/*
 * Judges whether the face is too close or too far from its metadata box: a box that spills past
 * any bitmap edge counts as too close, and a box smaller than the configured minimum counts as too
 * far.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture

class DistanceStage : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        checkDistance(input, log)

    fun checkDistance(capture: FaceCapture, log: ((String) -> Unit)?): StageResult {
        val faceMetadata = capture.info.faceMetadata
                ?: throw IllegalArgumentException("Required value was null.")

        return when {
            // The edge checks run before the size check, so a box that is both off-frame and
            // smaller than minFaceSizeDimension is reported as TooClose, not TooFar.
            faceMetadata.left < 0f -> StageResult.Reject(
                FaceAnalysisEvent.WrongDistance.TooClose(
                    capture.info
                )
            )
            faceMetadata.top < 0f -> StageResult.Reject(
                FaceAnalysisEvent.WrongDistance.TooClose(capture.info)
            )
            (faceMetadata.left + faceMetadata.size) > faceMetadata.bitmapWidth -> {
                // The right edge uses size and the bottom edge uses sideLength: with left 700,
                // size 400 and bitmapWidth 1000, the sum is 1100 and the capture is rejected.
                return StageResult.Reject(
                    FaceAnalysisEvent.WrongDistance.TooClose(capture.info)
                )
            }
            (faceMetadata.top + faceMetadata.sideLength) > faceMetadata.bitmapHeight -> {
                return StageResult.Reject(
                    FaceAnalysisEvent.WrongDistance.TooClose(capture.info)
                )
            }
            faceMetadata.size < capture.config.minFaceSizeDimension -> {
                StageResult.Reject(FaceAnalysisEvent.WrongDistance.TooFar(capture.info))
            }
            else -> {
                return StageResult.Pass()
            }
        }

    }
}
