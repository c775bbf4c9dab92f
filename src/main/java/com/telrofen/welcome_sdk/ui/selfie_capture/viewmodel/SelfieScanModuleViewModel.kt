/*
 * Tracks which step of the selfie scan module is shown, holding it in a state flow whose first
 * step comes from the module's tutorial flag and the camera permission. Creation starts a
 * collector on that flow in viewModelScope, then sets the first step and the footer flag. Later UI
 * events reach onEvent and move the step forward.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_obf.PermissionChecker
import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.ui.selfie_capture.event.InitSelfieScanUiEvent
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieModuleUiState
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelfieScanModuleViewModel constructor(
    internalConfig: IncodeWelcome.InternalConfig,
    val eventUtilsWrapper: WelcomeEventTracker,
    val selfieScan: SelfieScan,
    private val permissionManager: PermissionChecker,
    val screenNameHolder: ScreenStateHolder,
) : ViewModel() {

    /**
     * Only this class writes the flow; callers see it through the read-only state.
     */
    private val _state = MutableStateFlow(SelfieModuleUiState())
    val state: StateFlow<SelfieModuleUiState>

    init {
        state = _state
        viewModelScope.launch {
            // Collecting a StateFlow never completes, so this coroutine runs until viewModelScope
            // is cancelled; because StateFlow conflates, the collector may skip quickly replaced
            // values.
            _state.collect(StateScreenCollector(this@SelfieScanModuleViewModel))
        }
        // Replaces the default state; showFooter is read from the UI config only here.
        _state.value = _state.value.copy(
            step = initialStep(),
            showFooter = internalConfig.uiConfig().showFooter
        )
    }

    private fun handleTutorialContinueClicked() {
        _state.update {
            it.copy(step = cameraStep())
        }
    }

    private fun initialStep(): SelfieScanStep =
        if (selfieScan.showTutorials) SelfieScanStep.Tutorial else cameraStep()

    /**
     * For example, with the tutorial off and no camera grant, the first step is
     * PermissionOnboarding; once granted, CameraScan.
     */
    private fun cameraStep(): SelfieScanStep =
        if (
            permissionManager.isGranted(
                PermissionChecker.Permission.Camera
            )
        ) {
            SelfieScanStep.CameraScan
        } else {
            SelfieScanStep.PermissionOnboarding
        }

    /**
     * Moves to CameraScan from the event alone, without asking permissionManager again.
     */
    private fun handlePermissionGranted() {
        _state.update {
            it.copy(
                step = SelfieScanStep.CameraScan,
            )
        }
    }

    /**
     * Each event runs in its own coroutine, and its result is seen only through state.
     */
    fun onEvent(event: InitSelfieScanUiEvent) {
        viewModelScope.launch {
            when (event) {
                InitSelfieScanUiEvent.ContinueFromTutorial ->
                    handleTutorialContinueClicked()
                InitSelfieScanUiEvent.PermissionGranted ->
                    handlePermissionGranted()
            }
        }
    }
}
