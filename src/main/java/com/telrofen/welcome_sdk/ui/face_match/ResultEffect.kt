/*
 * Suspending effect body whose only action is to set showSpinner to true.
 */
package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.runtime.MutableState

internal suspend fun runEffect(showSpinner: MutableState<Boolean>) {
    showSpinner.value = true
}
