/*
 * Compose screens of document capture, all reporting through one onEvent callback. The chooser
 * offers the allowed sources, and the camera screen shows a live preview and turns a shutter tap
 * into a PhotoTaken bitmap. The review screen shows the photo or picked file before upload or
 * recapture. The chooser shows either one primary action from ChooserMode or, when showBottomSheet
 * is set, one button per source. The camera screen binds the camera it is given and reports
 * CameraUnbound when it leaves.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.telrofen.camera.IncodeCamera
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName
import com.telrofen.welcome_obf.ShutterButton
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.DocumentScan
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

/**
 * The chooser: what the module asks for, and the way(s) to give it ([ChooserMode]); with several
 * sources, Continue shows them ([showBottomSheet]).
 */
@Composable
internal fun ChooseSourceScreen(
    sources: Set<DocumentScan.DocumentSource>,
    isSkipAllowed: Boolean,
    showBottomSheet: Boolean,
    onEvent: (DocumentCaptureUiEvent) -> Unit,
) {
    // Keyed on sources, so the mode is recomputed only when the set changes.
    val mode = remember(sources) { ChooserMode.from(sources) }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(mode.subtitleRes), style = IncodeTheme.typography.h5Secondary, textAlign = TextAlign.Center)
        // Buttons appear in the fixed order camera, image, file, and only for sources in the set;
        // with only FILE_UPLOAD, a single choose-file button shows.
        if (showBottomSheet) {
            if (DocumentScan.DocumentSource.CAMERA in sources) {
                IncodeButton(onClick = { onEvent(DocumentCaptureUiEvent.TakePhotoSelected) }, text = stringResource(R.string.onboard_sdk_document_capture_btn_capture))
            }
            if (DocumentScan.DocumentSource.IMAGE_UPLOAD in sources) {
                IncodeButton(onClick = { onEvent(DocumentCaptureUiEvent.CameraRollSelected) }, text = stringResource(R.string.onboard_sdk_document_capture_btn_upload))
            }
            if (DocumentScan.DocumentSource.FILE_UPLOAD in sources) {
                IncodeButton(onClick = { onEvent(DocumentCaptureUiEvent.ChooseFileSelected) }, text = stringResource(R.string.onboard_sdk_document_capture_btn_choose_file))
            }
        } else {
            IncodeButton(onClick = { onEvent(mode.primaryEvent) }, text = stringResource(mode.primaryButtonRes))
        }
        // Skip sends ExhaustedContinueClicked rather than an event of its own.
        if (isSkipAllowed) {
            IncodeButton(
                onClick = { onEvent(DocumentCaptureUiEvent.ExhaustedContinueClicked) },
                text = stringResource(R.string.onboard_sdk_document_capture_btn_skip),
                styleName = IncodeButtonStyleName.Secondary,
            )
        }
    }
}

/** The camera: the preview in the document frame and the shutter, which takes the frame shown. */
@Composable
internal fun DocumentCaptureScreen(
    isCapturing: Boolean,
    onEvent: (DocumentCaptureUiEvent) -> Unit,
    camera: IncodeCamera<*>? = null,
    cameraConfig: IncodeCamera.Config? = null,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so the same PreviewView survives recomposition. AndroidView hosts it, and both
    // the camera binding and the shutter use it.
    val previewView = remember { PreviewView(context) }
    // Keyed only on camera: a new camera object rebinds, but a changed cameraConfig alone does not
    // restart the camera. Both values must be non-null to start. onDispose reports CameraUnbound
    // on leaving or on a camera change, even if no camera was bound.
    DisposableEffect(camera) {
        if (camera != null && cameraConfig != null) {
            camera.bind(lifecycleOwner, previewView)
            camera.startCamera(cameraConfig)
        }
        onDispose { onEvent(DocumentCaptureUiEvent.CameraUnbound) }
    }
    Box(Modifier.fillMaxSize()) {
        // aspectRatio takes width over height, here 1 / 0.6315781 ≈ 1.583, so a preview area 312dp
        // wide is about 197dp tall.
        AndroidView(
            factory = { previewView },
            modifier = Modifier.align(Alignment.Center).fillMaxWidth().padding(24.dp).aspectRatio(1f / DOCUMENT_FRAME_ASPECT),
        )
        // Disabled while a capture is in progress. If the preview has no frame yet, bitmap is null
        // and the tap does nothing.
        ShutterButton(
            enabled = !isCapturing,
            onClick = { previewView.bitmap?.let { onEvent(DocumentCaptureUiEvent.PhotoTaken(it)) } },
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 40.dp).size(72.dp),
        )
    }
}

/** The photo or file to send: upload it, or go back and take another. */
@Composable
internal fun ReviewPhotoScreen(
    imageBitmap: ImageBitmap?,
    isPickedPdf: Boolean,
    pickedFileName: String?,
    captureFrameAspect: Float = DOCUMENT_FRAME_ASPECT,
    onEvent: (DocumentCaptureUiEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Nothing is drawn without a bitmap, but the file name, if any, still shows.
        if (imageBitmap != null) {
            // A PDF preview uses a width-to-height ratio of 0.7, so 300dp wide is about 429dp
            // tall. Other images use captureFrameAspect, which with the default makes them taller
            // than wide.
            Image(
                bitmap = imageBitmap,
                contentDescription = pickedFileName,
                modifier = Modifier.fillMaxWidth().aspectRatio(if (isPickedPdf) 0.7f else captureFrameAspect),
            )
        }
        pickedFileName?.let { Text(it, style = IncodeTheme.typography.h5) }
        IncodeButton(onClick = { onEvent(DocumentCaptureUiEvent.ContinueClicked) }, text = stringResource(R.string.onboard_sdk_document_capture_btn_upload))
        // Going back to recapture reuses ErrorRecaptureClicked.
        IncodeButton(
            onClick = { onEvent(DocumentCaptureUiEvent.ErrorRecaptureClicked) },
            text = stringResource(R.string.onboard_sdk_document_capture_error_btn_recapture),
            styleName = IncodeButtonStyleName.Secondary,
        )
    }
}

/** The document frame's width/height, like an ID-1 card on its long side. */
private const val DOCUMENT_FRAME_ASPECT = 0.6315781f
