/*
 * Auth state: loading, signed out, or success holding credentials.
 */
package app.auth

sealed class AuthState {
    object Loading : AuthState()

    object SignedOut : AuthState()

    data class Success(val credentials: String) : AuthState()
}
