package com.telrofen.welcome_sdk.ui.camera

import android.content.Context
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.AnalysisEvent
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalyzer
import org.koin.core.qualifier.named

/**
 * Creates the cameras of the capture screens with their frame analyzers; the qualifiers name the
 * camera configurations the screens' Koin modules declare.
 */
object IncodeCameraProvider {
    val QUALIFIER_SELFIE_CAMERA_CONFIG = named("selfieCameraConfig")
    val QUALIFIER_ID_CAPTURE_CAMERA_CONFIG = named("idCaptureCameraConfig")
    val QUALIFIER_DOCUMENT_ANALYSIS = named("documentAnalysis")

    /**
     * The selfie camera with the face analyzer. IncodeCamera can always record (the video-liveness
     * audit calls startRecording only when [videoCaptureEnabled]).
     */
    fun generateIncodeCameraForSelfieCaptureV2(
        context: Context,
        analyzer: FaceAnalyzer,
        videoCaptureEnabled: Boolean,
    ): IncodeCamera<FaceAnalysisEvent> =
        IncodeCamera.getInstance(context, analyzer, IncodeCamera.Config())

    /** A camera whose frames go to [frameAnalyser]; [useMlKit] is the callers' flag (no kit here). */
    fun <T : AnalysisEvent> generateIncodeCameraForSelfieCapture(
        context: Context,
        frameAnalyser: FrameAnalyzer<T>,
        useMlKit: Boolean,
    ): IncodeCamera<T> = IncodeCamera.getInstance(context, frameAnalyser, IncodeCamera.Config())

    /** The ID camera with the document analyzer. */
    fun generateIncodeCameraForDocumentCapture(
        context: Context,
        analyzer: DocumentAnalyzer,
    ): IncodeCamera<DocumentAnalysisEvent> =
        IncodeCamera.getInstance(context, analyzer, IncodeCamera.Config())
}
