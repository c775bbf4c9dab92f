/*
 * Runs the document analyzer on one bitmap and passes the frame to the repository for the side
 * being captured. It then sets the capture metadata phase to PASS or FAIL, depending on whether
 * the analysis event counts as a successful zoom test.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.graphics.Bitmap
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_obf.IdSide
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.results.Status

internal class ZoomTestProcessor(
    private val viewModel: IdCaptureViewModel
) {

    suspend fun analyzeBitmap(
        bitmap: Bitmap
    ) {
        // The cast and !! throw if no analyzer is set or if it is not a DocumentAnalyzer, before
        // anything is sent or recorded.
        val analysisEvent = (viewModel
            .frameAnalyzerWrapper
            .frameAnalyzer!! as DocumentAnalyzer)
            .analyze(bitmap)

        // Any document type other than BACK_ID maps to FRONT_ID.
        val side = when (viewModel.documentType) {
            DocumentType.BACK_ID -> IdSide.BACK_ID
            else -> IdSide.FRONT_ID
        }

        viewModel.idCaptureRepository.sendZoomedFrameIfNeeded(
            side = side,
            bitmap = bitmap
        )

        // record the zoom test outcome in the capture metadata
        if (viewModel.isZoomTestSuccessful(analysisEvent)) {
            viewModel.idCaptureRepository.metadataBuilder.phase = Status.PASS
        } else {
            viewModel.idCaptureRepository.metadataBuilder.phase = Status.FAIL
        }

    }
}
