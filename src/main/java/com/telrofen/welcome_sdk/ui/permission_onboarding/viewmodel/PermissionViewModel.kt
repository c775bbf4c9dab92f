package com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.ui.permission_onboarding.event.PermissionOnboardingEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Where the camera-permission onboarding of a capture module stands. */
enum class PermissionStep {
    /** The SDK's own explanation, before the system asks. */
    FakePermission,
    /** The system's request is showing. */
    SystemRequest,
    /** Denied for good: only the system settings can grant it. */
    OpenSettings,
    Granted,
}

data class PermissionUiState(
    val permissionStep: PermissionStep = PermissionStep.FakePermission,
    val showCloseButton: Boolean = true,
)

/** The exception a module ends with when the user leaves at [step] without the camera. */
fun generateCameraPermissionException(step: PermissionStep): IncodeException =
    IncodeException.PermissionNotGranted.CameraPermissionNotGranted(
        if (step == PermissionStep.FakePermission) {
            IncodeException.PermissionNotGranted.CameraPermissionNotGranted.FAKE_PERMISSION_MESSAGE
        } else {
            IncodeException.PermissionNotGranted.CameraPermissionNotGranted.DEFAULT_MESSAGE
        }
    )

/**
 * Leads the user to grant the camera for [module]: an explanation, the system request, and when
 * that was denied for good, the way to the system settings. Quitting is sent on [quitRequestEvent].
 */
class PermissionViewModel(
    private val context: Context,
    val module: Modules,
) : ViewModel() {

    private val _state = MutableStateFlow(
        PermissionUiState(if (isCameraGranted()) PermissionStep.Granted else PermissionStep.FakePermission)
    )
    val state: StateFlow<PermissionUiState> = _state

    private val _quitRequestEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val quitRequestEvent: SharedFlow<Unit> = _quitRequestEvent

    fun onEvent(event: PermissionOnboardingEvent) {
        when (event) {
            PermissionOnboardingEvent.OnContinueClicked -> setStep(PermissionStep.SystemRequest)
            is PermissionOnboardingEvent.OnPermissionResult -> setStep(
                when {
                    event.granted -> PermissionStep.Granted
                    event.canAskAgain -> PermissionStep.FakePermission
                    else -> PermissionStep.OpenSettings
                }
            )
            PermissionOnboardingEvent.OnOpenSystemSettingsClicked -> openSystemSettings()
            PermissionOnboardingEvent.OnOpenSettingScreenQuitClicked -> viewModelScope.launch { _quitRequestEvent.emit(Unit) }
            PermissionOnboardingEvent.OnReturnedFromSettings -> if (isCameraGranted()) setStep(PermissionStep.Granted)
        }
    }

    private fun setStep(step: PermissionStep) = _state.update { it.copy(permissionStep = step) }

    private fun isCameraGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun openSystemSettings() {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
