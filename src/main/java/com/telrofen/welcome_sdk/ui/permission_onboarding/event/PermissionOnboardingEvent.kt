package com.telrofen.welcome_sdk.ui.permission_onboarding.event

/** What the user does on the permission screens. */
sealed class PermissionOnboardingEvent {
    /** The explanation was read: the system's camera request follows. */
    object OnContinueClicked : PermissionOnboardingEvent()

    /** The system's answer; [canAskAgain] false when it will not be asked again. */
    data class OnPermissionResult(val granted: Boolean, val canAskAgain: Boolean) : PermissionOnboardingEvent()

    object OnOpenSystemSettingsClicked : PermissionOnboardingEvent()

    object OnOpenSettingScreenQuitClicked : PermissionOnboardingEvent()

    /** Back from the system settings: the permission is read again. */
    object OnReturnedFromSettings : PermissionOnboardingEvent()
}
