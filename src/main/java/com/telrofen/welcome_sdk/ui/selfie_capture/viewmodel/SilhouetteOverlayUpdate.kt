package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

/**
 * A top-level function to update [SelfieScanUiState] to have a dark overlay over the silhouette.
 */
val SilhouetteOverlayUpdate = { prevState: SelfieScanUiState ->
    SelfieScanUiState.ShowSilhouetteDarkOverlay(prevState)
}
