/*
 * A closed set of authentication-flow states covering biometrics, the login form, session refresh
 * and finished startup, each a singleton object.
 */
package app.session

sealed class AuthState {

    data object BiometricsFailed : AuthState()

    data object BiometricsPresenting : AuthState()

    data object BiometricsSucceeded : AuthState()

    data object LoginFormPresenting : AuthState()

    data object SessionRefreshFailed : AuthState()

    data object SessionRefreshing : AuthState()

    data object SessionRefreshSucceeded : AuthState()

    data object StartupComplete : AuthState()
}
