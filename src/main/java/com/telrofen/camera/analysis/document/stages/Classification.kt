/*
 * Checks the classification score that CaptureId stored, marking the capture as classified when
 * the score reaches the threshold and rejecting the frame otherwise.
 */
package com.telrofen.camera.analysis.document.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.document.DocumentAnalysisContext
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent

internal class Classification : DocumentStage() {
    override fun analyze(data: DocumentAnalysisContext, log: ((String) -> Unit)?): StageResult {
        return if (requireNotNull(data.captureInfo.cls) < data.config.classificationThreshold) {
            log?.invoke("    ID not classified -> CLS=${data.captureInfo.cls} QUAD=${data.captureInfo.quad?.size}")
            // not classified
            if (requireNotNull(data.captureInfo.cls) > 0.6f) {
                return StageResult.Reject(DocumentAnalysisEvent.NotAligned.PartiallyVisible(data.captureInfo))
            }

            StageResult.Reject(DocumentAnalysisEvent.NoDocumentDetected(data.captureInfo))
        } else {
            //  document is classified
            data.updateCaptureInfo { copy(isClassified = true) }
            StageResult.Pass()
        }
    }

    companion object
}
