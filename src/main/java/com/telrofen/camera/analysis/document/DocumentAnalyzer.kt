package com.telrofen.camera.analysis.document

import android.graphics.Bitmap
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.camera.analysis.document.stages.Brightness
import com.telrofen.camera.analysis.document.stages.CaptureId
import com.telrofen.camera.analysis.document.stages.Classification
import com.telrofen.camera.analysis.document.stages.DetectId
import com.telrofen.camera.analysis.document.stages.DetectionSize
import com.telrofen.camera.analysis.document.stages.DocumentStage
import com.telrofen.camera.commons.utils.QuadBoundsCalculator
import com.telrofen.recogkit.IdCaptureKit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Analyses document frames: brightness, document detection, classification and size. Every
 * event goes to [events]; a frame that passes every stage becomes a capture candidate.
 */
class DocumentAnalyzer(
    val config: Config,
    private val idCaptureKit: IdCaptureKit,
    imageKit: ImageKitWrapper = ImageKitWrapper(),
) : FrameAnalyzer<DocumentAnalysisEvent> {

    /**
     * [lightMinThreshold] is the lowest centre brightness (0..255) accepted, [classificationThreshold]
     * the lowest class score that counts as a document.
     */
    data class Config(
        val isIdMode: Boolean = true,
        val isTilt2FeatureEnabled: Boolean = false,
        val lightMinThreshold: Float = 50f,
        val classificationThreshold: Float = 0.8f,
        val documentSizeConstraint: DocumentSizeConstraint = DocumentSizeConstraint(),
    )

    /** Accepted document width as a share of [multiplier] times the frame width. */
    data class DocumentSizeConstraint(
        val multiplier: Float = 1f,
        val minWidth: Float = 0.4f,
        val maxWidth: Float = 0.98f,
    )

    internal val statusBus = MutableSharedFlow<DocumentAnalysisEvent>(extraBufferCapacity = 64)

    internal val stages: List<DocumentStage> = listOf(
        Brightness(imageKit),
        DetectId(idCaptureKit),
        CaptureId(QuadBoundsCalculator),
        Classification(),
        DetectionSize(config),
    )

    /** Frame log lines go here when set. */
    var logger: ((String) -> Unit)? = null

    override val events: Flow<DocumentAnalysisEvent> = statusBus

    override fun processBitmap(bitmap: Bitmap) {
        analyze(bitmap)
    }

    /** Analyses one frame, emits its events and returns the last one: the candidate, or why the frame was rejected. */
    fun analyze(bitmap: Bitmap): DocumentAnalysisEvent {
        val context = DocumentAnalysisContext(config, bitmap)
        val rejected = try {
            StageExecutorProvider(this).invoke().run(context, logger)
        } catch (e: Exception) {
            DocumentAnalysisEvent.Error(context.captureInfo, e).also { statusBus.tryEmit(it) }
        }
        if (rejected != null) return rejected
        val info = context.captureInfo
        info.approximatedRect?.let { statusBus.tryEmit(DocumentAnalysisEvent.BoundsDetected(info, it)) }
        info.idType?.let { statusBus.tryEmit(DocumentAnalysisEvent.IdTypeExtracted(info, it)) }
        return DocumentAnalysisEvent.CaptureCandidateGenerated(bitmap, info).also { statusBus.tryEmit(it) }
    }

    companion object {
        /** Null when the ID capture kit is not available. */
        @JvmStatic
        fun initOrNull(idCaptureKit: IdCaptureKit?, barcodeKit: Any?, config: Config): DocumentAnalyzer? =
            idCaptureKit?.let { DocumentAnalyzer(config, it) }
    }
}
