/*
 * Rejects a capture whose attributes report a mask when the mask check is enabled, and otherwise
 * passes without an event.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture

class MaskStage : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        checkMask(input, log)

    fun checkMask(capture: FaceCapture, log: ((String) -> Unit)?): StageResult =
        capture.info.faceAttributes?.let {
            if (capture.config.isMaskCheckEnabled && it.mask) {
                StageResult.Reject(FaceAnalysisEvent.MaskDetected(capture.info))
            } else {
                StageResult.Pass()
            }
        } ?: throw IllegalArgumentException("Check if ExtractAttributes stage is executed before.")

}
