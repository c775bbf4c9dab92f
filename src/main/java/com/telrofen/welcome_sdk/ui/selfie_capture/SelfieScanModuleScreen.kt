/*
 * Shows the selfie scan module as one of three steps chosen from the scan view model's state,
 * switching between them with a slide animation. The tutorial sends ContinueFromTutorial,
 * permission onboarding sends PermissionGranted, and the camera step hands the capture view model,
 * preview params and PreviewView to SelfieScanScreen. Step changes are left to the scan view
 * model, since this composable only forwards events. Any other step value renders nothing.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture

import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.telrofen.welcome_sdk.ui.composables.AnimateContent
import com.telrofen.welcome_sdk.ui.composables.slideInSlideOut
import com.telrofen.welcome_sdk.ui.permission_onboarding.view.PermissionOnboardingEntryPoint
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import com.telrofen.welcome_sdk.ui.selfie_capture.event.InitSelfieScanUiEvent
import com.telrofen.welcome_sdk.ui.selfie_capture.state.CameraPreviewParams
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanStep
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieTutorialUiState
import com.telrofen.welcome_sdk.ui.selfie_capture.view.SelfieScanScreen
import com.telrofen.welcome_sdk.ui.selfie_capture.view.SelfieTutorialScreen
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SelfieCaptureViewModel
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SelfieScanModuleViewModel

@Composable
internal fun SelfieScanModuleScreen(
    captureViewModel: SelfieCaptureViewModel,
    cameraPreviewParams: CameraPreviewParams,
    previewView: PreviewView,
    scanViewModel: SelfieScanModuleViewModel,
    permissionViewModel: PermissionViewModel,
    onSelfieClosed: (() -> Unit)?,
) {
    // Reading value here makes each new state emission recompose this function and pick the step
    // again.
    val state = scanViewModel.state.collectAsState().value
    AnimateContent(targetState = state.step, transitionSpec = slideInSlideOut()) {
        when (it) {
            is SelfieScanStep.Tutorial -> {
                // Back is offered only when a close callback exists. The tutorial's state depends
                // on whether the selfie config is in face authentication mode.
                SelfieTutorialScreen(
                    state = SelfieTutorialUiState.map(captureViewModel.selfieCaptureRepository.internalConfig.getSelfieConfig().isFaceAuthenticationMode),
                    onButtonClick = { scanViewModel.onEvent(InitSelfieScanUiEvent.ContinueFromTutorial) },
                    onBackClick = { onSelfieClosed?.invoke() },
                    showBack = onSelfieClosed != null
                )
            }

            is SelfieScanStep.PermissionOnboarding -> {
                // The callback reports PermissionGranted to the scan view model, and this
                // composable never changes the step itself.
                PermissionOnboardingEntryPoint(permissionViewModel) {
                    scanViewModel.onEvent(InitSelfieScanUiEvent.PermissionGranted)
                }
            }

            is SelfieScanStep.CameraScan -> {
                // Only this step uses the preview params and the PreviewView, and showFooter comes
                // from the same collected state.
                SelfieScanScreen(
                    captureViewModel = captureViewModel,
                    previewParams = cameraPreviewParams,
                    previewView = previewView,
                    onSelfieClosed = onSelfieClosed,
                    showFooter = state.showFooter
                )
            }

            else -> Unit
        }
    }
}
