/*
 * Measures the bitmap's center brightness and stores it in the capture info, then rejects the
 * frame as too dark when it falls below the configured minimum.
 */
package com.telrofen.camera.analysis.document.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.document.DocumentAnalysisContext
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.ImageKitWrapper

internal class Brightness(private val imageKit: ImageKitWrapper) : DocumentStage() {

    override fun analyze(data: DocumentAnalysisContext, log: ((String) -> Unit)?): StageResult {
        data.updateCaptureInfo { copy(brightness = imageKit.getCenterBrightnessLevel(data.bitmap)) }
        // The comparison is strict, so a level equal to lightMinThreshold passes.
        return if (requireNotNull(data.captureInfo.brightness) < data.config.lightMinThreshold) {
            StageResult.Reject(DocumentAnalysisEvent.TooDark(data.captureInfo))
        } else {
            StageResult.Pass()
        }
    }
}
