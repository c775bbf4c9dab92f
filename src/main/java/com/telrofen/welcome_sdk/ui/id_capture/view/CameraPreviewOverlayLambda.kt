/*
 * Holds a view, a UI state, configs and flags, and replays CameraPreviewWithOverlay with them
 * whenever it is invoked as a (Composer, Int) function.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

private class CameraPreviewOverlayLambda(
    private val view: View,
    private val uiState: CaptureUiState,
    private val configs: CaptureUIConfigs,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The changed argument passed to invoke is not used. The flags stored at construction,
        // with their lowest bit set, go through updateChangedFlags instead.
        CameraPreviewWithOverlay(
            view = view,
            uiState = uiState,
            configs = configs,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
        )
    }
}
