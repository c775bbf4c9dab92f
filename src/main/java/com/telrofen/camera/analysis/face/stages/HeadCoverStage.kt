/*
 * Rejects a capture whose attributes report headwear when the head-cover check is enabled, and
 * passes otherwise.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture

class HeadCoverStage : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        checkHeadCover(input, log)

    /**
     * The attributes come from an earlier extraction stage; if they are absent, the method throws
     * whether or not the check is enabled.
     */
    fun checkHeadCover(capture: FaceCapture, log: ((String) -> Unit)?): StageResult =
        capture.info.faceAttributes?.let {
            if (capture.config.isHeadCoverCheckEnabled && it.headwear) {
                StageResult.Reject(FaceAnalysisEvent.HeadCoverDetected(capture.info))
            } else {
                StageResult.Pass()
            }
        } ?: throw IllegalArgumentException("Check if ExtractAttributes stage is executed before.")

}
