package com.telrofen.welcome_sdk.ui.id_capture.event

/** Where the microphone permission of a recorded capture stands: the person's answer, once given. */
enum class RecordAudioPermissionState {
    NOT_REQUESTED,
    GRANTED,
    DENIED,
}
