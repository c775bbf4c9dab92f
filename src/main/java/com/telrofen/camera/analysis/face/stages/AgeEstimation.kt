/*
 * Adds an age estimate to the capture's info when landmarks are present and complete. The stage
 * always returns Pass, whether estimation is skipped, succeeds, returns null or throws.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceCapture
import com.telrofen.camera.analysis.face.FaceKitWrapper
import logging.Logger

class AgeEstimation(private val faceKit: FaceKitWrapper) : FaceStage() {

    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        return estimateAge(context, logger)
    }

    internal fun estimateAge(faceCapture: FaceCapture, logger: ((String) -> Unit)?): StageResult {
        val landmarks = faceCapture.info.landmarks ?: return StageResult.Pass()
        if (!landmarks.isComplete()) return StageResult.Pass()
        // A thrown exception is logged and dropped, and a null result is ignored, so in both cases
        // info keeps its previous ageEstimation.
        runCatching { faceKit.estimateAge(faceCapture.bitmap, landmarks) }
            .onFailure { Logger.error(it, "AgeEstimation stage failed") }
            .getOrNull()
            ?.let { ageResult -> faceCapture.updateInfo { copy(ageEstimation = ageResult) } }
        return StageResult.Pass()
    }
}
