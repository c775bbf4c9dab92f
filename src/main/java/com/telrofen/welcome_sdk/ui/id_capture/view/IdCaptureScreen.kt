/*
 * Shows the camera step. IdCaptureScreen starts the capture in a LaunchedEffect and collects the
 * view model's state. CaptureScreenContent draws one CaptureUiState and keeps no state of its own.
 * User actions go back as IdCaptureUiEvent values through onEvent, which IdCaptureScreen wires to
 * IdCaptureViewModel.onEvent; the new state then recomposes the content. The frame's shape comes
 * from the document type and orientation, and its border colour from the state's descriptor. The
 * bottom button, the help button and the help dialog each appear only when the state asks for
 * them.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.telrofen.welcome_obf.IncodeHelpButton
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.CaptureGuidelineSpecs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel

/** The camera step of the ID module: starts the capture of [selectedIdType] and shows its states. */
@Composable
internal fun IdCaptureScreen(
    idCaptureViewModel: IdCaptureViewModel,
    parentViewModel: IdCaptureModuleViewModel,
    previewView: PreviewView,
    selectedIdType: IdScan.IdType,
) {
    // The lifecycle owner is read during composition, because the LaunchedEffect block is a plain
    // suspend lambda that cannot read composition locals.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on selectedIdType, so the camera is bound and the capture started on first composition
    // and again each time the type changes, but not on every recomposition.
    LaunchedEffect(selectedIdType) {
        idCaptureViewModel.initializeWithCamera(lifecycleOwner, previewView, selectedIdType)
    }
    // collectAsState keeps the subscription while the screen is composed, and each new state
    // recomposes the content below.
    val state by idCaptureViewModel.state.collectAsState()
    // A new CaptureUIConfigs() with its default settings is passed on each recomposition.
    CaptureScreenContent(
        captureUIState = state,
        captureUIConfigs = CaptureUIConfigs(),
        onEvent = idCaptureViewModel::onEvent,
        cameraPreview = { AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize()) },
    )
}

/**
 * The capture screen for one [captureUIState]: the camera (or the photo taken), the frame the ID is
 * held in, the message over it, the countdown or upload progress, and the button under it.
 */
@Composable
fun CaptureScreenContent(
    captureUIState: CaptureUiState,
    captureUIConfigs: CaptureUIConfigs,
    onEvent: (IdCaptureUiEvent) -> Unit = {},
    cameraPreview: @Composable () -> Unit = {},
) {
    val spec = captureUIState.captureFrameSpec
    // A vertical frame inverts the document's width-to-height ratio. For example, a ratio of 1.5
    // becomes about 0.667, which gives a tall frame.
    val ratio = CaptureGuidelineSpecs.aspectRatio(spec.documentType.toIdType()).let { if (spec.vertical) 1f / it else it }
    Box(Modifier.fillMaxSize().background(Color.Black).testTag("idCaptureScreen")) {
        // When showCameraPreview is false (hideCameraPreview), the preview leaves composition and
        // the black background shows through.
        if (captureUIState.showCameraPreview) cameraPreview()
        // The photo under review takes precedence over the one being processed. When neither
        // exists, only the border is drawn over the preview.
        val photo = captureUIState.reviewPhotoModel?.bitmap ?: captureUIState.processingDocumentModel?.bitmap
        // The frame spans 0.88 of the width and is centred, the same fraction
        // captureFrameYOffsetInDp assumes.
        Box(
            Modifier.align(Alignment.Center).fillMaxWidth(0.88f).aspectRatio(ratio)
                .border(3.dp, frameColor(captureUIState.descriptor), RoundedCornerShape(12.dp)),
        ) {
            if (photo != null) Image(bitmap = photo, contentDescription = null, modifier = Modifier.fillMaxSize())
            // The countdown number appears only while shooterCounterValue is set.
            captureUIState.shooterCounterValue?.let {
                Text(it.toString(), color = Color.White, modifier = Modifier.align(Alignment.Center).testTag("idCaptureCounter"))
            }
        }
        Column(
            Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The info model's message comes first; the processing message is used only when the
            // info has no message.
            val message = captureUIState.infoModel?.messageResId ?: captureUIState.processingDocumentModel?.messageResId
            // No message is drawn when the configs turn instruction text off, whatever the state
            // holds.
            if (captureUIConfigs.includeInstructionText && message != null) {
                Text(stringResource(message), color = Color.White, textAlign = TextAlign.Center, modifier = Modifier.testTag("idCaptureMessage"))
            }
            captureUIState.processingDocumentModel?.let {
                // The progress is passed as a lambda, so the indicator reads it when it draws;
                // simulateAnalyzingAnimationProgress raises it during the upload.
                LinearProgressIndicator(progress = { it.progress }, modifier = Modifier.fillMaxWidth().testTag("idCaptureProgress"))
            }
        }
        // The button's label is the constant's name, not a string resource.
        captureUIState.bottomButton?.let { button ->
            Button(
                onClick = { onEvent(button.toEvent()) },
                modifier = Modifier.align(Alignment.BottomCenter).padding(32.dp).testTag("idCaptureButton"),
            ) { Text(button.name) }
        }
        // Help pauses the scan and shows the tips (the view model's HelpClicked); closing them or
        // "Let's scan" goes on scanning (CloseHelpClicked).
        if (captureUIState.showCameraPreview && !captureUIState.showHelpDialog) {
            IncodeHelpButton(onClick = { onEvent(IdCaptureUiEvent.HelpClicked) })
        }
        if (captureUIState.showHelpDialog) {
            Box(Modifier.align(Alignment.Center)) {
                // Closing and scanning send the same event, and the manual photo button is turned
                // off in this dialog.
                IdCaptureHelpDialog(
                    onClose = { onEvent(IdCaptureUiEvent.CloseHelpClicked) },
                    onScan = { onEvent(IdCaptureUiEvent.CloseHelpClicked) },
                    showManualPhotoButton = false,
                )
            }
        }
    }
}

/**
 * The when has no else branch, so it must stay exhaustive over BottomButton; a new button does not
 * compile until it is mapped here.
 */
private fun CaptureUiState.BottomButton.toEvent(): IdCaptureUiEvent = when (this) {
    CaptureUiState.BottomButton.ManualCapture -> IdCaptureUiEvent.ManualCaptureClicked
    CaptureUiState.BottomButton.Continue -> IdCaptureUiEvent.ContinueClicked
    CaptureUiState.BottomButton.TryAgain -> IdCaptureUiEvent.TryAgainClicked
}

/**
 * Red for the feedback and error descriptors, green for the taking-photo and success ones, and
 * white for every other descriptor.
 */
private fun frameColor(descriptor: CaptureUiState.Descriptor): Color = when (descriptor) {
    CaptureUiState.Descriptor.FeedbackFillTheFrame, CaptureUiState.Descriptor.FeedbackBlurryId, CaptureUiState.Descriptor.FeedbackGlareId,
    CaptureUiState.Descriptor.FeedbackMisalignedId, CaptureUiState.Descriptor.FeedbackTooDark, CaptureUiState.Descriptor.FeedbackWrongIdSideFront,
    CaptureUiState.Descriptor.FeedbackWrongIdSideBack, CaptureUiState.Descriptor.ErrorUnacceptableId, CaptureUiState.Descriptor.ErrorThereWasAProblem,
    -> Color(0xFFE5484D)
    CaptureUiState.Descriptor.TakingPhoto, CaptureUiState.Descriptor.TakingPhotoFlash, CaptureUiState.Descriptor.SuccessfullyProcessedScanFront,
    CaptureUiState.Descriptor.SuccessfullyProcessedScanBack, CaptureUiState.Descriptor.SuccessfullyProcessedContinue,
    -> Color(0xFF30A46C)
    else -> Color.White
}
