/*
 * Maps each AuthState case to the fixed uppercase name sent to JavaScript; because this when is an
 * expression, it must cover every case, so a new state needs a name here before the code compiles.
 */
package com.cylanix.core.libs.account.react

import com.cylanix.core.libs.account.AuthState

fun AuthState.toStateName(): String = when (this) {
    is AuthState.StartupComplete -> "STARTUP_COMPLETE"
    is AuthState.BiometricsPresenting -> "BIOMETRICS_PRESENTING"
    is AuthState.SessionRefreshing -> "SESSION_REFRESHING"
    is AuthState.LoginFormPresenting -> "LOGIN_FORM_PRESENTING"
    is AuthState.BiometricsSucceeded -> "BIOMETRICS_SUCCEEDED"
    is AuthState.BiometricsFailed -> "BIOMETRICS_FAILED"
    is AuthState.SessionRefreshSucceeded -> "SESSION_REFRESH_SUCCEEDED"
    is AuthState.SessionRefreshFailed -> "SESSION_REFRESH_FAILED"
}
