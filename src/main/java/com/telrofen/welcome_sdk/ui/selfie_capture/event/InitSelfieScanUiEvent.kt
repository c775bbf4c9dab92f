package com.telrofen.welcome_sdk.ui.selfie_capture.event

/** What the user does before the capture: leaves the tutorial, grants the camera. */
sealed class InitSelfieScanUiEvent {
    object ContinueFromTutorial : InitSelfieScanUiEvent()
    object PermissionGranted : InitSelfieScanUiEvent()
}
