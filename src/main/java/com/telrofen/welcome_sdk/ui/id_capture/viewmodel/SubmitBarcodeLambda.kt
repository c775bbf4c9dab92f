/*
 * Runs as a suspend block on a coroutine scope to hand a read barcode to the capture repository
 * after filling in its metadata builder; the scope is unused and the result is always null.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.welcome_obf.CaptureMetadata
import com.telrofen.welcome_sdk.CameraFacing
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the camera preview, records the preview resolution and camera facing in the
 * capture metadata and then sends the read barcode.
 */
internal class SubmitBarcodeLambda(
    private val model: IdCaptureViewModel,
    private val barcode: String,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        model.hideCameraPreview()
        val metadataBuilder = model.idCaptureRepository.metadataBuilder
        // The resolution is left unchanged when the camera reports no preview size.
        model.incodeCamera.getPreviewResolution()?.let { previewSize ->
            metadataBuilder.resolution = CaptureMetadata.Resolution(previewSize.width, previewSize.height)
        }
        // Any facing other than FRONT is recorded as BACK.
        metadataBuilder.facing =
            if (model.incodeCamera.config.cameraSelector.facing == IncodeCameraSelector.Facing.FRONT)
                CameraFacing.FRONT
            else
                CameraFacing.BACK

        model.idCaptureRepository.sendBarcode(barcode)
        return null
    }
}
