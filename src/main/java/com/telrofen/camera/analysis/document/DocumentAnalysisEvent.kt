package com.telrofen.camera.analysis.document

import android.graphics.Bitmap
import android.graphics.Rect
import com.telrofen.camera.analysis.AnalysisEvent

/**
 * Events of the document analysis, one or more per frame.
 */
sealed interface DocumentAnalysisEvent : AnalysisEvent {

    /** What the stages had found when the event was raised. */
    val captureInfo: CaptureInfo

    /** Short name of the event for analytics and frame logs. */
    val description: String get() = javaClass.simpleName

    /** The document's bounds on the frame were found. */
    data class BoundsDetected(override val captureInfo: CaptureInfo, val bounds: Rect) : DocumentAnalysisEvent

    /** The kind of document (ID, passport ...) was read from the frame. */
    data class IdTypeExtracted(override val captureInfo: CaptureInfo, val idType: String) : DocumentAnalysisEvent

    /** Every stage passed: [bitmap] is a capture candidate. */
    data class CaptureCandidateGenerated(val bitmap: Bitmap, override val captureInfo: CaptureInfo) : DocumentAnalysisEvent

    /** Events that stop the analysis of a frame. */
    sealed interface AnalysisAbortEvent : DocumentAnalysisEvent

    /** The frame is too dark. */
    data class TooDark(override val captureInfo: CaptureInfo) : AnalysisAbortEvent

    /** No document was found. */
    data class NoDocumentDetected(override val captureInfo: CaptureInfo) : AnalysisAbortEvent

    /** The analysis failed. */
    data class Error(override val captureInfo: CaptureInfo, val exception: Exception) : AnalysisAbortEvent

    /** A document was found but is not placed right in the frame. */
    sealed class NotAligned(override val captureInfo: CaptureInfo) : AnalysisAbortEvent {
        data class PartiallyVisible(override val captureInfo: CaptureInfo) : NotAligned(captureInfo)
        data class TooSmall(override val captureInfo: CaptureInfo) : NotAligned(captureInfo)
        data class TooLarge(override val captureInfo: CaptureInfo) : NotAligned(captureInfo)
    }
}
