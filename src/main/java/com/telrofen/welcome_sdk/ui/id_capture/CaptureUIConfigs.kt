package com.telrofen.welcome_sdk.ui.id_capture

/**
 * How the capture screen is laid out: whether the instruction text shows under the frame, the
 * library logo at the bottom, and the help entry in the navigation drawer.
 */
data class CaptureUIConfigs(
    val includeInstructionText: Boolean = true,
    val showLibraryLogo: Boolean = false,
    val shouldShowInCaptureNavDrawer: Boolean = false,
    val reusableConfigs: Boolean = false,
)
