package com.telrofen.welcome_obf

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The screen-recording permission of a module screen, for the audit (recording) of its capture:
 * whether it was asked for yet, and the user's answer.
 */
class AuditBackend {

    enum class PermissionRequestState { NOT_REQUESTED, REQUESTED, GRANTED, DENIED }

    private val screenRecordingState = MutableStateFlow(PermissionRequestState.NOT_REQUESTED)

    fun screenRecordingStateFlow(): StateFlow<PermissionRequestState> = screenRecordingState

    fun onScreenRecordingRequested() {
        screenRecordingState.value = PermissionRequestState.REQUESTED
    }

    fun onScreenRecordingAnswered(granted: Boolean) {
        screenRecordingState.value = if (granted) PermissionRequestState.GRANTED else PermissionRequestState.DENIED
    }
}
