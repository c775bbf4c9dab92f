/*
 * Requires a complete landmark set for the face; missing and incomplete landmarks both reject with
 * NoLandmarksDetected, and a complete set passes without an event.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture

class LandmarksStage : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        checkLandmarks(input, log)

    fun checkLandmarks(capture: FaceCapture, log: ((String) -> Unit)?): StageResult {
        // This stage reads no config flag.
        return capture.info.landmarks?.let {
            if (it.isComplete()) StageResult.Pass()
            else StageResult.Reject(FaceAnalysisEvent.NoLandmarksDetected(capture.info))
        } ?: StageResult.Reject(FaceAnalysisEvent.NoLandmarksDetected(capture.info))
    }
}
