/*
 * Turns each CaptureUiState from the ID capture view model into callbacks on a
 * NonUiIdScanListener, so a host app without the SDK's own screens can follow a scan. Each adapt
 * call looks at the state's descriptor and fires the matching listener callbacks, or only logs a
 * warning when there is no matching callback. For captured photos, the listener gets lazy
 * providers instead of bitmaps. Each provider copies a bitmap out of the view model's capture
 * result holder on the view model's coroutine scope.
 */
package com.telrofen.welcome_sdk.ui.id_capture.non_ui

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.id_capture.CaptureGuidelineSpecs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import kotlinx.coroutines.async
import logging.Logger

internal object NonUiIdScanStateAdapter {

    @Suppress("LongMethod", "ComplexMethod")
    internal fun adapt(
        captureUiState: CaptureUiState,
        listener: NonUiIdScanListener,
        previewView: PreviewView,
        viewModel: IdCaptureViewModel
    ) {
        when (captureUiState.descriptor) {
            CaptureUiState.Descriptor.SuccessfullyProcessedScanBack,
            CaptureUiState.Descriptor.SuccessfullyProcessedScanFront -> {
                // onUploadingFinished is called with no argument before the side-specific ready
                // callback, so the listener learns that the upload has ended before it is told to
                // proceed with the front or the back.
                listener.onUploadingFinished()
                when (captureUiState.descriptor) {
                    CaptureUiState.Descriptor.SuccessfullyProcessedScanFront -> {
                        listener.onReadyToProceedWithIdFront()
                    }
                    CaptureUiState.Descriptor.SuccessfullyProcessedScanBack -> {
                        listener.onReadyToProceedWithIdBack()
                    }
                    else -> {
                        /* no-op */
                    }
                }
            }

            CaptureUiState.Descriptor.Init,
            CaptureUiState.Descriptor.ChangeDocumentType -> {
                // Init and a document type change both recompute the guideline size. The size
                // comes from the frame spec's document type and orientation, measured against the
                // preview view, so the host can redraw its overlay.
                val idType = captureUiState.captureFrameSpec.documentType.toIdType()
                val vertical = captureUiState.captureFrameSpec.vertical
                val captureGuidelineSize = CaptureGuidelineSpecs.deriveCaptureGuidelineSize(
                    idType,
                    vertical,
                    previewView
                )

                listener.onIdAttributesChanged(vertical, idType, captureGuidelineSize)
            }

            CaptureUiState.Descriptor.FeedbackFillTheFrame -> {
                listener.onRealtimeFeedback(IdScanRealtimeFeedback.FillTheFrame)
            }

            CaptureUiState.Descriptor.FeedbackBlurryId -> {
                listener.onRealtimeFeedback(IdScanRealtimeFeedback.BlurryId)
            }

            CaptureUiState.Descriptor.FeedbackGlareId -> {
                listener.onRealtimeFeedback(IdScanRealtimeFeedback.GlareId)
            }

            CaptureUiState.Descriptor.FeedbackMisalignedId -> {
                listener.onRealtimeFeedback(IdScanRealtimeFeedback.MisalignedId)
            }

            CaptureUiState.Descriptor.FeedbackTooDark -> {
                listener.onRealtimeFeedback(IdScanRealtimeFeedback.TooDark)
            }

            CaptureUiState.Descriptor.FeedbackWrongIdSideFront -> {
                listener.onRealtimeFeedback(IdScanRealtimeFeedback.WrongIdSideFront)
            }

            CaptureUiState.Descriptor.FeedbackWrongIdSideBack -> {
                listener.onRealtimeFeedback(IdScanRealtimeFeedback.WrongIdSideBack)
            }

            CaptureUiState.Descriptor.Loading -> {
                listener.onLoading()
            }

            CaptureUiState.Descriptor.PreInit,
            CaptureUiState.Descriptor.ShowTheBackOfYourId,
            CaptureUiState.Descriptor.HelpScreen,
            CaptureUiState.Descriptor.CloseHelpScreen,
            CaptureUiState.Descriptor.ReviewPhoto -> {
                // These descriptors have no listener callback, so the host gets nothing; they are
                // only logged.
                Logger.warn(message = "State: ${captureUiState.descriptor} not mapped to IdScanHeadlessListener.")
            }

            CaptureUiState.Descriptor.ProcessingDocument -> {
                // If there is no processing model, progress is reported as 1f.
                val progress: Float = captureUiState.processingDocumentModel?.progress ?: 1f
                listener.onAnalyzingAndUploadingFrame(progress)
            }

            CaptureUiState.Descriptor.SuccessfullyProcessedContinue -> {
                listener.onIdScanCompleted()
            }

            CaptureUiState.Descriptor.ErrorUnacceptableId,
            CaptureUiState.Descriptor.ErrorThereWasAProblem -> {
                // If infoModel or its exception is null, a generic exception wrapping an
                // IllegalStateException is used, so the listener always receives a non-null
                // exception.
                val incodeException = captureUiState.infoModel?.incodeException
                    ?: IncodeException.GenericException(
                        IllegalStateException("Unknown error")
                    )

                captureUiState.infoModel?.let {
                    // Only a terminal exception ends the scan through onIdScanCompleted and
                    // returns early. Any other case goes to onUploadingFinished, including a null
                    // infoModel, which passes the generic fallback.
                    if (it.incodeException?.isTerminal == true) {
                        listener.onIdScanCompleted(incodeException)
                        return
                    }
                }

                listener.onUploadingFinished(incodeException)
            }

            CaptureUiState.Descriptor.TakePhotoManually -> {
                listener.onSwitchToManualCapture()
            }

            CaptureUiState.Descriptor.TakingPhotoManually -> {
                listener.onCapturingPhoto()
            }

            CaptureUiState.Descriptor.TakingPhoto -> {
                // Simulate that photo is taken when shutter counter is equal to 3
                val shooterCounter = captureUiState.shooterCounterValue ?: return

                if (shooterCounter == 3) {
                    listener.onCapturingPhoto()
                }
            }

            CaptureUiState.Descriptor.TakingPhotoFlash,
            CaptureUiState.Descriptor.TakingPhotoManuallyCompleted -> {
                // No work starts here. Each call of a provider starts a new Deferred on
                // viewModelScope. If getCaptureRequired or the copy throws, the Deferred yields
                // null and the error is logged, so nothing is thrown to the caller.
                val getBitmap = { isCropped: Boolean ->
                    viewModel.viewModelScope.async {
                        try {
                            viewModel.captureResultHolder
                                .getCaptureRequired(isCropped)
                                // Create a copy of the captured bitmap.
                                .copy(Bitmap.Config.ARGB_8888, false)
                        } catch (e: Exception) {
                            Logger.error(e, "Error while extracting frame, isCropped:$isCropped")
                            null
                        }
                    }
                }

                // The front provider asks for the cropped capture (true) and the back provider for
                // the uncropped one (false). Each is resolved only when the listener invokes it.
                val frontCaptureImage = { getBitmap(true) }
                val backCaptureImage = { getBitmap(false) }
                listener.onPhotoCaptured(frontCaptureImage, backCaptureImage)
            }
        }
    }
}
