/*
 * Stores the arguments of one CameraCaptureFrameAndOverlay call so the same call can be made again
 * with a Composer supplied later. The stored flags, with the lowest bit set, are used in place of
 * the caller's change value.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.telrofen.welcome_sdk.ui.selfie_capture.state.CameraPreviewParams
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

/**
 * Restart content that re-invokes [CameraCaptureFrameAndOverlay] with the captured arguments.
 */
internal class CameraCaptureContent(
    private val state: SelfieScanUiState,
    private val view: View,
    private val params: CameraPreviewParams,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored, so each run gets the same state, view and
        // params captured at construction.
        CameraCaptureFrameAndOverlay(state, view, params, composer, updateChangedFlags(flags or 1))
    }
}
