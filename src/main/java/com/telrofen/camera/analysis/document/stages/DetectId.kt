package com.telrofen.camera.analysis.document.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.document.DocumentAnalysisContext
import com.telrofen.recogkit.IdCaptureKit

/**
 * Runs the ID capture kit on the frame and keeps its result for CaptureId. A frame without a
 * document quad is rejected here.
 */
internal class DetectId(private val idCaptureKit: IdCaptureKit) : DocumentStage() {
    override fun analyze(context: DocumentAnalysisContext, logger: ((String) -> Unit)?): StageResult {
        val result = idCaptureKit.process(context.bitmap)
        context.idResult = result
        logger?.invoke("    DetectId -> quad=${result.quad?.size} cls=${result.cls}")
        return if (result.quad == null) {
            StageResult.Reject(com.telrofen.camera.analysis.document.DocumentAnalysisEvent.NoDocumentDetected(context.captureInfo))
        } else {
            StageResult.Pass()
        }
    }
}
