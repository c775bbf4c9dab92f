/*
 * Turns each step received from the view model's state into a screen name and, for the tutorial
 * and camera steps, an analytics event; the permission step only sets the screen name.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieModuleUiState
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanStep
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the current screen name and reports the matching event for each emitted step.
 */
internal class StateScreenCollector(
    private val model: SelfieScanModuleViewModel
) : FlowCollector<SelfieModuleUiState> {
    override suspend fun emit(value: SelfieModuleUiState) {
        // A new state that keeps the same step but changes another field still arrives here, so
        // that step's event is sent again.
        when (value.step) {
            is SelfieScanStep.Tutorial -> {
                model.screenNameHolder.setScreenName(ScreenName.SELFIE_CAPTURE_TUTORIAL)
                model.eventUtilsWrapper.sendEvent(Event.TUTORIAL_SELFIE)
            }

            is SelfieScanStep.PermissionOnboarding ->
                model.screenNameHolder.setScreenName(ScreenName.FAKE_PERMISSION)

            is SelfieScanStep.CameraScan -> {
                model.screenNameHolder.setScreenName(ScreenName.SELFIE_CAMERA_CAPTURE)
                model.eventUtilsWrapper.sendEvent(Event.START_SELFIE)
            }
        }
    }
}
