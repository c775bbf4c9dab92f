package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.graphics.Bitmap
import com.telrofen.camera.analysis.document.CaptureInfo
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent

/**
 * The photo of one document side: the best candidate the analyzer offered during auto capture, or
 * the frame the user took with the shutter (and what the analyzer made of it).
 */
internal class CaptureResultHolder {

    @Volatile
    var autoCaptureResult: DocumentAnalysisEvent.CaptureCandidateGenerated? = null
        private set

    @Volatile
    var manualCapture: Bitmap? = null
        private set

    /** The analyzer's verdict on [manualCapture]. */
    @Volatile
    var manualCaptureResult: DocumentAnalysisEvent? = null

    fun isManualCapture(): Boolean = manualCapture != null

    fun setManualCapture(bitmap: Bitmap) {
        manualCapture = bitmap
        manualCaptureResult = null
    }

    /** A photo taken by hand in which the analyzer found no document. */
    fun isManualCaptureAndCandidateNotDetected(): Boolean =
        isManualCapture() && manualCaptureResult !is DocumentAnalysisEvent.CaptureCandidateGenerated

    /**
     * Keeps [candidate] when it is better than the stored one: a surer document (cls), then a
     * sharper one (less blur), then less glare.
     */
    fun updateAutoCaptureResultConditionally(candidate: DocumentAnalysisEvent.CaptureCandidateGenerated) {
        val current = autoCaptureResult
        if (current == null || score(candidate.captureInfo) > score(current.captureInfo)) autoCaptureResult = candidate
    }

    private fun score(info: CaptureInfo): Float =
        (info.cls ?: 0f) * 100f - (info.blur ?: 0f) * 10f - (info.glare ?: 0f) * 10f

    /** The event that decided the photo. */
    fun finalEvent(): DocumentAnalysisEvent? = if (isManualCapture()) manualCaptureResult else autoCaptureResult

    fun captureInfo(): CaptureInfo? = finalEvent()?.captureInfo

    /** The photo, whole or [cropped] to the document's bounds when they are known. */
    fun getCaptureRequired(cropped: Boolean = false): Bitmap {
        val full = manualCapture ?: autoCaptureResult?.bitmap ?: throw IllegalStateException("No capture taken")
        val bounds = captureInfo()?.approximatedRect
        if (!cropped || bounds == null) return full
        val left = bounds.left.coerceIn(0, full.width - 1)
        val top = bounds.top.coerceIn(0, full.height - 1)
        val width = bounds.width().coerceIn(1, full.width - left)
        val height = bounds.height().coerceIn(1, full.height - top)
        return Bitmap.createBitmap(full, left, top, width, height)
    }

    fun clear() {
        autoCaptureResult = null
        manualCapture = null
        manualCaptureResult = null
    }
}
