package com.telrofen.welcome_sdk.ui.selfie_capture.state

/** The selfie module's step and whether the footer shows. */
data class SelfieModuleUiState(
    val step: SelfieScanStep = SelfieScanStep.Tutorial,
    val showFooter: Boolean = false,
)

/** The selfie module's steps: the tutorial, asking for the camera, the capture itself. */
sealed class SelfieScanStep {
    object Tutorial : SelfieScanStep()
    object PermissionOnboarding : SelfieScanStep()
    object CameraScan : SelfieScanStep()
}
