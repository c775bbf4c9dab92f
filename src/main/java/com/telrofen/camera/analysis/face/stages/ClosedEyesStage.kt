/*
 * Rejects a face capture whose extracted attributes report closed eyes, when the config enables
 * that check; otherwise it passes without an event.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture

class ClosedEyesStage : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        checkClosedEyes(input, log)

    fun checkClosedEyes(capture: FaceCapture, log: ((String) -> Unit)?): StageResult =
        when {
            // Missing attributes throw even when the closed-eyes check is disabled, because this
            // branch is tested first.
            capture.info.faceAttributes == null -> throw IllegalArgumentException("Check if ExtractAttributes stage is executed before.")
            capture.config.isClosedEyesCheckEnabled && capture.info.faceAttributes!!.closedEyes -> StageResult.Reject(FaceAnalysisEvent.ClosedEyesDetected(capture.info))
            else -> StageResult.Pass()
        }
}
