package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture

/**
 * Last stage: a frame that got here is a capture candidate (the full frame and its face crop).
 */
class Initializable : FaceStage() {
    private val candidate = FaceCaptureCandidateStage()

    override fun analyze(context: FaceCapture, logger: ((String) -> Unit)?): StageResult =
        candidate.analyze(context, logger)
}
