package com.cylanix.core.libs.account

/** One change of the account's auth state, as a flow of them reports it ([toGestureChanges]). */
data class GestureChange(val state: AuthState) {
    companion object {
        fun fromAuthState(state: AuthState): GestureChange = GestureChange(state)
    }
}
