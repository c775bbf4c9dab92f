/*
 * Rejects a capture whose attributes report eyeglasses when the lenses check is enabled.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture

class LensesStage : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        checkLenses(input, log)

    fun checkLenses(capture: FaceCapture, log: ((String) -> Unit)?): StageResult =
        if (capture.config.isLensesCheckEnabled) {
            capture.info.faceAttributes?.let {
                if (it.eyeglasses) StageResult.Reject(FaceAnalysisEvent.LensesDetected(capture.info))
                else StageResult.Pass()
            } ?: throw IllegalArgumentException("Check if ExtractAttributes stage is executed before.")
        } else {
            StageResult.Pass()
        }
}
