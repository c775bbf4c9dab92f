package com.telrofen.welcome_sdk.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds the answer to the screen-recording request of a screen: true once it was denied. */
class ScreenRecordingInitializer {
    private val screenRecordingDenied = MutableStateFlow(false)

    fun screenRecordingStateFlow(): StateFlow<Boolean> = screenRecordingDenied

    fun onScreenRecordingDenied() {
        screenRecordingDenied.value = true
    }
}
