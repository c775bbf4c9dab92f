/*
 * Session info is idle, hidden, or loaded; only lastLogin may be null.
 */
package com.cylanix.libs.prirovo.state

sealed interface SessionState {
    object Idle : SessionState
    object Hidden : SessionState
    data class Loaded(
        val lastLogin: String?,
        val sessionDuration: String,
    ) : SessionState
}
