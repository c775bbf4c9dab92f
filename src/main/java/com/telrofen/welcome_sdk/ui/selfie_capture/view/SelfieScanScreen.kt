/*
 * Builds the selfie camera screen in Compose from the view model's state flow. SelfieScanScreen
 * starts the camera once. On every new state it then draws, in one Box, the circular preview (left
 * out on errors), the overlay content and an optional footer, in that order so later children sit
 * on top. SelfieScanScreenContent picks the error, progress or camera overlay by the type of state
 * and routes the shutter and error button to the view model. CameraCaptureFrameAndOverlay turns
 * the guide's pixel radius and centre into dp offsets that the preview and its outline share, so
 * both line up.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import android.view.View
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeCloseButton
import com.telrofen.welcome_obf.IncodeFooter
import com.telrofen.welcome_obf.ShutterButton
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.selfie_capture.state.CameraPreviewParams
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SelfieCaptureViewModel

/** The selfie camera step: the preview in its guide circle, the hints, the shutter, the errors. */
@Composable
internal fun SelfieScanScreen(
    captureViewModel: SelfieCaptureViewModel,
    previewParams: CameraPreviewParams,
    previewView: PreviewView,
    onSelfieClosed: (() -> Unit)?,
    showFooter: Boolean,
) {
    // Read during composition, because the LaunchedEffect block runs outside it and cannot read a
    // CompositionLocal.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so the camera is bound once when the screen enters composition, not again on
    // each recomposition that a state change causes.
    LaunchedEffect(Unit) { captureViewModel.initializeWithCamera(lifecycleOwner, previewView) }
    // collectAsState makes each new state recompose this function.
    val state = captureViewModel.state.collectAsState().value
    Box(Modifier.fillMaxSize()) {
        // On an error the AndroidView that holds the PreviewView leaves composition, and the error
        // content takes the whole Box.
        if (state !is SelfieScanUiState.Error) {
            CameraCaptureFrameAndOverlay(state, previewView, previewParams)
        }
        // Placed after the preview so the hints, shutter and error screen lie above it. The
        // Boolean returned by handleContinueClick is dropped here.
        SelfieScanScreenContent(
            state,
            onCloseClick = { onSelfieClosed?.invoke() },
            onCaptureClick = captureViewModel::triggerManualCapture,
            onRetryClick = captureViewModel::handleContinueClick,
        )
        // The last child, so the footer is drawn above everything else, 8 dp from the bottom.
        if (showFooter) {
            IncodeFooter(Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp))
        }
    }
}

/** What is drawn over the camera for [state]. */
@Composable
internal fun SelfieScanScreenContent(
    state: SelfieScanUiState,
    onCloseClick: () -> Unit,
    onCaptureClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        // Error and Processing replace the whole overlay, close button included. Every other state
        // gets its hint, the shutter in manual mode, and the close button.
        when (state) {
            is SelfieScanUiState.Error -> SelfieScanError(state.model, onRetryClick)
            is SelfieScanUiState.Processing -> SelfieScanProgressContent(R.string.onboard_sdk_processing)
            else -> {
                // Only Feedback states and GetReady have a hint. FeedbackTooFar shows its
                // messageResId, GetReady shows the hold-still text, and Default or ManualCapture
                // show none.
                val hint = when (state) {
                    is SelfieScanUiState.Feedback -> state.messageResId
                    is SelfieScanUiState.GetReady -> R.string.onboard_sdk_face_capture_feedback_hold_still
                    else -> null
                }
                hint?.let {
                    Text(
                        text = stringResource(it),
                        style = IncodeTheme.typography.h5,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter).padding(top = 72.dp, start = 24.dp, end = 24.dp),
                    )
                }
                // The shutter appears only after the view model has switched to manual capture,
                // and it calls triggerManualCapture.
                if (state is SelfieScanUiState.ManualCapture) {
                    ShutterButton(
                        enabled = true,
                        onClick = onCaptureClick,
                        modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp).size(72.dp),
                    )
                }
                // Composed last in this branch, so it is drawn above the hint text.
                IncodeCloseButton(onClick = onCloseClick)
            }
        }
    }
}

/** The camera preview cut to the guide circle, with the silhouette over it. */
@Composable
internal fun CameraCaptureFrameAndOverlay(state: SelfieScanUiState, view: View, params: CameraPreviewParams) {
    // params are in pixels, and size is the radius. Example: size 300 px and centre (540, 900) px
    // give a 600 px square with its top-left corner at (240, 600) px, each value converted to dp
    // at the current density.
    val density = LocalDensity.current
    val diameter = with(density) { (params.size * 2).toDp() }
    val x = with(density) { (params.center.x - params.size).toDp() }
    val y = with(density) { (params.center.y - params.size).toDp() }
    Box(Modifier.fillMaxSize()) {
        // factory runs only when the AndroidView is first created, so the PreviewView passed in is
        // reused across recompositions. The circle clip shows only the round part of the square
        // box.
        AndroidView(
            factory = { view },
            modifier = Modifier.offset(x, y).size(diameter).clip(CircleShape),
        )
        // Uses the preview's offset and size, so the outline sits exactly on the clipped circle.
        CaptureSilhouetteView(diameter, x, y, state is SelfieScanUiState.ShowSilhouetteDarkOverlay)
    }
}

/** The guide circle's outline at ([x], [y]); [showSilhouette] darkens it while the face is off. */
@Composable
internal fun CaptureSilhouetteView(size: Dp, x: Dp, y: Dp, showSilhouette: Boolean) {
    val outline = IncodeTheme.colorScheme.iconSecondary
    Canvas(Modifier.offset(x, y).size(size)) {
        // The dark fill is drawn first so the outline is painted over it. Without center or
        // radius, drawCircle uses the canvas centre and half its smaller side, which fills the
        // guide square exactly.
        if (showSilhouette) drawCircle(color = Color.Black.copy(alpha = 0.5f))
        // The stroke is centred on that radius, so half of its 4 dp width lies outside the
        // circle's edge.
        drawCircle(color = outline, style = Stroke(width = 4.dp.toPx()))
    }
}

/** A failed capture: what went wrong, the attempts left, and the button. */
@Composable
internal fun SelfieScanError(model: SelfieScanUiState.ErrorModel, onAction: () -> Unit) {
    // attemptsText is skipped when null, which ErrorModel.map returns once no retry is left.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(model.iconResId), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(stringResource(model.titleResId), style = IncodeTheme.typography.h2, textAlign = TextAlign.Center)
        Text(stringResource(model.subtitleResId), style = IncodeTheme.typography.h5Secondary, textAlign = TextAlign.Center)
        model.attemptsText?.let { Text(it.asString(), style = IncodeTheme.typography.h5Secondary) }
        // The label reads retry or continue as the model chose. The click is the same for both,
        // and the view model decides what happens.
        IncodeButton(onClick = onAction, text = stringResource(model.buttonTextResId), modifier = Modifier.padding(top = 24.dp))
    }
}

/** The upload's progress: [progress] is the text shown under the spinner. */
@Composable
fun SelfieScanProgressContent(progress: Int, visible: Boolean = true, steps: Int = 0) {
    // visible lets a caller animate the spinner out. SelfieScanScreenContent always passes true.
    AnimatedVisibility(visible) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
            Text(stringResource(progress), modifier = Modifier.padding(top = 16.dp), style = IncodeTheme.typography.h5)
        }
    }
}

/** The guide tutorial's animation, as large as its box allows. */
@Composable
internal fun SelfieOvalAnimation() {
    // The content lambda runs in the BoxWithConstraints scope, so it can size itself from the
    // box's maximum width and height.
    BoxWithConstraints(content = SelfieTutorialScreenLambdas.lambda1)
}

/**
 * A composable wrapper that takes no arguments or state and hands all its content to a stored
 * lambda.
 */
@Composable
internal fun CaptureSilhouetteViewPreview() {
    SelfieScanScreenLambdas.lambda5()
}

/**
 * The same kind of wrapper, for another stored lambda.
 */
@Composable
internal fun TabletManualCapturePreview() {
    SelfieScanScreenLambdas.lambda3()
}

// Kept from the progress content's restart lambda: the process id, re-read every 7372190 calls.
private object ProgressContentPid {
    @JvmField
    var callCount = 0

    @JvmField
    var cachedPid = 0

    @JvmStatic
    fun pid(): Int {
        // callCount starts at 0, so the first call already reads the pid, and cachedPid stays 0
        // until then. Calls 0, 7372190 and 14744380 refresh it; every call in between returns the
        // cached value.
        if (callCount++ % 7372190 == 0) cachedPid = android.os.Process.myPid()
        return cachedPid
    }
}
