/*
 * When enabled in config, checks whether the detected face is partly covered. It stores the
 * occlusion ratio and flag on info and rejects occluded frames. When the check is disabled, the
 * stage passes without any work. When the estimator returns null, the stage rejects with an Error
 * event rather than passing.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture
import com.telrofen.camera.analysis.face.FaceKitWrapper

/**
 * Detects partial occlusion of the detected face.
 */
class FaceOcclusion(private val faceKit: FaceKitWrapper) : FaceStage() {

    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        return checkOcclusion(context, logger)
    }

    internal fun checkOcclusion(faceCapture: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        if (!faceCapture.config.isFaceOcclusionEnabled()) return StageResult.Pass()
        // Missing landmarks throw instead of producing a result. A null estimate falls through to
        // the Error rejection at the end of the expression.
        return faceKit.estimateFaceOcclusion(
            fullBitmap = faceCapture.bitmap,
            landmarks = requireNotNull(faceCapture.info.landmarks) {
                "Check if DetectFace stage is executed before."
            }
        )?.let { occlusionResult ->
            faceCapture.updateInfo {
                // Info is updated before the decision, so the rejection event below already
                // carries this ratio and flag.
                copy(
                    occlusionRatio = occlusionResult.occlusionRatio,
                    isOccluded = occlusionResult.occlusion
                )
            }
            if (occlusionResult.occlusion) {
                StageResult.Reject(FaceAnalysisEvent.FaceOcclusionDetected(faceCapture.info, occlusionResult.occlusionRatio))
            } else {
                StageResult.Pass()
            }
        } ?: StageResult.Reject(FaceAnalysisEvent.Error(faceCapture.info, Exception("Face occlusion estimation failed.")))
    }
}
