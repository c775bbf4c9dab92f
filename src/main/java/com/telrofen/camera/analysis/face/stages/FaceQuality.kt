/*
 * Scores face quality from the full frame and the landmarks, then records the score and the pass
 * flag on info. It rejects with LowImageQuality when the estimator's qualityPass is false.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture
import com.telrofen.camera.analysis.face.FaceKitWrapper

/**
 * Assesses the quality of the detected face.
 */
class FaceQuality(private val faceKit: FaceKitWrapper) : FaceStage() {

    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        return assessQuality(context, logger)
    }

    internal fun assessQuality(faceCapture: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        // Landmarks must already be set by detection; otherwise requireNotNull throws.
        val faceQuality = faceKit.estimateFaceQuality(
            fullBitmap = faceCapture.bitmap,
            landmarks = requireNotNull(faceCapture.info.landmarks)
        )

        // Updating first means the rejection event receives info that already holds this score.
        faceCapture.updateInfo {
            copy(qualityScore = faceQuality.score, qualityPass = faceQuality.qualityPass)
        }

        if (faceQuality.qualityPass) {
            return StageResult.Pass()
        } else {
            return StageResult.Reject(FaceAnalysisEvent.LowImageQuality(faceCapture.info))
        }
    }
}
