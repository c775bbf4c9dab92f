/*
 * Checks that the detected document's longer side lies within a band derived from the frame width,
 * rejecting frames where it is too small or too large, and records the measured size and both
 * bounds either way.
 */
package com.telrofen.camera.analysis.document.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.document.DocumentAnalysisContext
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.camera.commons.utils.LogFormatter
import kotlin.math.roundToInt

internal class DetectionSize(private val config: DocumentAnalyzer.Config) : DocumentStage() {

    override fun analyze(data: DocumentAnalysisContext, log: ((String) -> Unit)?): StageResult {
        val width = data.bitmap.width
        // Each bound scales the bitmap width by multiplier and by the min or max fraction; for
        // example, a width of 1000, a multiplier of 1.0 and fractions of 0.5 and 0.9 give bounds
        // of 500 and 900.
        val minWidth = config.documentSizeConstraint.run {
            (width * multiplier * minWidth).roundToInt()
        }
        val maxWidth = config.documentSizeConstraint.run {
            (width * multiplier * maxWidth).roundToInt()
        }
        // Throws if CaptureId left approximatedRect null, which happens when the detector returned
        // no quad.
        val documentRect = requireNotNull(data.captureInfo.approximatedRect)
        val documentSize = maxOf(documentRect.width(), documentRect.height())

        // A size equal to either bound passes.
        val message = when {
            documentSize < minWidth -> DocumentAnalysisEvent.NotAligned.TooSmall(data.captureInfo)
            documentSize > maxWidth -> DocumentAnalysisEvent.NotAligned.TooLarge(data.captureInfo)
            else -> null
        }

        log?.invoke(LogFormatter.format("""
            |    Size detection: W: ${documentRect.width()} H: ${documentRect.height()}
                        |$minWidth < $documentSize < $maxWidth -> ${message?.description ?: "PASSED"}""".trimMargin()))

        // Stored before returning, so rejected frames still carry the size values.
        data.updateCaptureInfo {
            copy(
                documentSize = documentSize,
                minDocumentSize = minWidth,
                maxDocumentSize = maxWidth
            )
        }

        return message?.let { StageResult.Reject(it) } ?: StageResult.Pass()
    }
}
