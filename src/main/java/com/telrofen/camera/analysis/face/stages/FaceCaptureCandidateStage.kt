/*
 * Runs last in a successful pass: it passes with an event that carries the original bitmap, the
 * cropped processedBitmap and the capture info.
 */
package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCapture

class FaceCaptureCandidateStage : FaceStage() {
    override fun analyze(input: FaceCapture,
                         log: ((String) -> Unit)?): StageResult =
        buildCandidate(input, log)

    /**
     * A null processedBitmap throws rather than passing, because the candidate event needs the
     * cropped image.
     */
    fun buildCandidate(capture: FaceCapture, log: ((String) -> Unit)?): StageResult =
        StageResult.Pass(
            FaceAnalysisEvent.FaceCaptureCandidateGenerated(capture.bitmap, capture.processedBitmap
                ?: throw IllegalArgumentException("Check if Crop stage is executed before FaceCaptureCandidate stage"), capture.info)
        )
}
