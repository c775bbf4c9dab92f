/*
 * Finishes a document capture. A manual shot is re-analyzed first. The processing state is then
 * shown with the image and the final frame is logged. Both bitmaps are stored and uploaded on the
 * IO dispatcher while an analysis animation runs. When the upload returns, the scan result is
 * handled, the camera preview is shown again and the auto-capture timers are cancelled.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import androidx.compose.ui.graphics.asImageBitmap
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_obf.CaptureMetadata
import com.telrofen.welcome_obf.CaptureType
import com.telrofen.welcome_sdk.CameraFacing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ProcessCaptureCoroutine(private val viewModel: IdCaptureViewModel) {

    suspend fun runSuspend(scope: CoroutineScope) {
        val originalBitmap = viewModel.captureResultHolder.getCaptureRequired()
        // A manual capture is analyzed only when the frame analyzer is a DocumentAnalyzer;
        // otherwise the manual result is set to null.
        if (viewModel.captureResultHolder.isManualCapture()) {
            viewModel.captureResultHolder.manualCaptureResult =
                (viewModel.frameAnalyzerWrapper.frameAnalyzer as? DocumentAnalyzer)?.analyze(originalBitmap)
        }
        val captureResultHolder = viewModel.captureResultHolder
        val bitMap1 = captureResultHolder.getCaptureRequired()
        val bitMap2 = captureResultHolder.getCaptureRequired(true)
        val quadsNotFound = captureResultHolder.isManualCaptureAndCandidateNotDetected()
        val bitMap = bitMap2.asImageBitmap()
        val captureInfo = captureResultHolder.autoCaptureResult?.captureInfo
        val isAutoCaptureVertical = (captureInfo?.isPortrait == true)
        viewModel.showProcessingState(quadsNotFound, bitMap, isAutoCaptureVertical)
        // The arguments are evaluated only if frameLogger is non-null; a missing capture info or
        // final event then throws instead of logging.
        viewModel.frameLogger?.addFrameLogAndSendConditionally(
            viewModel.documentType,
            viewModel.captureResultHolder.captureInfo() ?: throw IllegalArgumentException("Required value was null."),
            viewModel.captureResultHolder.finalEvent() ?: throw IllegalArgumentException("Required value was null."),
            true
        )
        // Hiding the preview, injection detection and metadata building all run on dispatcherIo
        // before storeAndUpload, whose return value becomes the deferred's result.
        val async = scope.async(viewModel.dispatcherIo) {
            viewModel.hideCameraPreview()
            viewModel.performInjectionDetection()
            val idCaptureRepository = viewModel.idCaptureRepository
            val metadataBuilder = idCaptureRepository.metadataBuilder
            val previewResolution = viewModel.incodeCamera.getPreviewResolution()
            // The resolution keeps its earlier value when the camera reports none.
            if (previewResolution != null) {
                metadataBuilder.resolution =
                    CaptureMetadata.Resolution(
                        previewResolution.width,
                        previewResolution.height
                    )
            }
            metadataBuilder.facing = if (viewModel.incodeCamera.config.cameraSelector.facing == IncodeCameraSelector.Facing.FRONT) CameraFacing.FRONT else CameraFacing.BACK
            // ResetUiStateAction is passed as a callback that switches the processing message to
            // uploading.
            idCaptureRepository.storeAndUpload(
                viewModel.selectedIdType,
                viewModel.documentType,
                if (viewModel.captureResultHolder.isManualCapture()) CaptureType.MANUAL else CaptureType.AUTO,
                bitMap1,
                bitMap2,
                ResetUiStateAction(viewModel)
            )
        }
        // The animation is started with the still-running job before await suspends this
        // coroutine.
        viewModel.simulateAnalyzingAnimationProgress(async)
        val scanResult = async.await()
        viewModel.handleScanResult(scanResult)
        viewModel.unhideCameraPreview()
        viewModel.idAutoCaptureTimeoutHandler.cancelAutoCaptureTimers()
    }
}
