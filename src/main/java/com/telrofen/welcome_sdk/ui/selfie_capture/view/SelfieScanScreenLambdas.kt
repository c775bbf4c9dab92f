/*
 * Holds composable lambdas as static fields, each rendering one selfie-scan UI from fixed sample
 * data with click handlers that do nothing. The first shows the progress content with the
 * processing string. Three pass a freshly built SelfieScanUiState straight to
 * SelfieScanScreenContent. The last keeps its own remembered flag to switch the capture silhouette
 * on and off. No state is shared between the lambdas.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.common.UIText
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

internal object SelfieScanScreenLambdas {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        SelfieScanProgressContent(R.string.onboard_sdk_processing)
    }

    /**
     * Error wraps a Default state with an ErrorModel that carries a title, a hint, an image, a
     * warning tint, a retry label, literal dynamic text and a generic exception. Because
     * onRetryClick is empty, pressing retry here changes nothing.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        SelfieScanScreenContent(
            SelfieScanUiState.Error(
                SelfieScanUiState.Default(),
                SelfieScanUiState.ErrorModel(
                    R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_failed_title,
                    R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_total_failure_hint,
                    R.drawable.onboard_sdk_selfie_v2_scan_failed,
                    SelfieScanUiState.ErrorModel.IconTint.Warning,
                    R.string.onboard_sdk_try_again,
                    UIText.Dynamic("No attempts left"),
                    IncodeException.GenericException(IllegalStateException("mock"))
                )
            ),
            onCloseClick = {},
            onCaptureClick = {},
            onRetryClick = {}
        )
    }

    /**
     * ManualCapture is built with its default arguments, so this lambda shows whatever that
     * constructor supplies.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        SelfieScanScreenContent(
            SelfieScanUiState.ManualCapture(),
            onCloseClick = {},
            onCaptureClick = {},
            onRetryClick = {}
        )
    }

    /**
     * FeedbackLowImageQuality wraps a Default state, in the same way Error does above.
     */
    @JvmField
    val lambda4: @Composable () -> Unit = {
        SelfieScanScreenContent(
            SelfieScanUiState.FeedbackLowImageQuality(SelfieScanUiState.Default()),
            onCloseClick = {},
            onCaptureClick = {},
            onRetryClick = {}
        )
    }

    /**
     * showSilhouette starts as false, so the first frame has no overlay, and remember keeps the
     * flag across the recompositions that each button press triggers.
     */
    @JvmField
    val lambda5: @Composable () -> Unit = {
        var showSilhouette by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box {
                // Reading showSilhouette here makes this view recompose every time the button
                // flips the flag.
                CaptureSilhouetteView(250.dp, 0.dp, 0.dp, showSilhouette)
            }
            // Toggles the silhouette overlay on each click
            IncodeButton(
                onClick = { showSilhouette = !showSilhouette },
                text = "Test Silhouette Overlay",
                enabled = true,
                loading = false
            )
        }
    }
}
