/*
 * Gates the pipeline on whether any face was found, passing with a FaceDetected event or rejecting
 * with NoFaceDetected; both events carry the capture info.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture

class FaceDetectedStage : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        checkFaceDetected(input, log)

    fun checkFaceDetected(input: FaceCapture, log: ((String) -> Unit)?): StageResult =
        if (input.info.hasFaces) {
            // Unlike most checks here, the pass result carries an event.
            StageResult.Pass(FaceAnalysisEvent.FaceDetected(input.info))
        } else {
            StageResult.Reject(FaceAnalysisEvent.NoFaceDetected(input.info))
        }
}
