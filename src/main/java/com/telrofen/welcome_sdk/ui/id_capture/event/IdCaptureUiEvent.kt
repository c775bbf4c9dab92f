package com.telrofen.welcome_sdk.ui.id_capture.event

/** What the user did on the capture screen itself; IdCaptureViewModel.onEvent handles each one. */
sealed interface IdCaptureUiEvent {
    data object ManualCaptureClicked : IdCaptureUiEvent
    data object HelpClicked : IdCaptureUiEvent
    data object CloseHelpClicked : IdCaptureUiEvent
    data object RetakeScanClicked : IdCaptureUiEvent
    data object ReviewPhotoContinueClicked : IdCaptureUiEvent
    data object ContinueClicked : IdCaptureUiEvent
    data object TryAgainClicked : IdCaptureUiEvent
}
