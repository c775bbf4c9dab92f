package com.salesforce.android.smi.ui.internal.common.component

/**
 * Scope for use in Immersible Screens.
 *
 * @param isInImmersiveMode Indicates if the View is in immersive or normal mode.
 * @param toggleMode Toggles between Immersive and Normal mode.
 */
data class ImmersibleScreenScope(
    val isInImmersiveMode: Boolean,
    val toggleMode: () -> Unit,
    val showSnackBar: (String?) -> Unit,
)
