package com.cylanix.core.libs.accountsession

import app.user.SessionHint

/**
 * Extension properties for [SessionHint]
 *
 * Provides helper methods to categorize session statuses.
 */

/**
 * Checks if the session has expired
 */
public val SessionHint.isExpired: Boolean
    get() = this is SessionHint.Expired

/**
 * Checks if the session is past the initial, starting and active states
 */
public val SessionHint.isActiveStatus: Boolean
    get() = when (this) {
        // True for every hint except Initial, Starting and Active.
        SessionHint.Initial,
        SessionHint.Starting,
        is SessionHint.Active -> false
        else -> true
    }

/**
 * Checks if the session is in initial state
 */
public val SessionHint.isInitial: Boolean
    get() = this == SessionHint.Initial || this == SessionHint.Starting

/**
 * Returns [true] if this status has a higher priority than [other].
 *
 * Priority is defined as (lowest to highest):
 * 1. Starting
 * 2. Initial
 * 3. Active
 * 4. Valid
 * 5. Warning
 * 6. Stale
 * 7. Revoked
 * 8. Expired
 */
public infix fun SessionHint.precedes(other: SessionHint?): Boolean {
    // No else branch, so a new SessionHint must be given a rank here before this compiles.
    fun SessionHint.priority(): Int {
        return when (this) {
            SessionHint.Starting -> 1
            SessionHint.Initial -> 2
            is SessionHint.Active -> 3
            SessionHint.Valid -> 4
            SessionHint.Warning -> 5
            SessionHint.Stale -> 6
            SessionHint.Revoked -> 7
            SessionHint.Expired -> 8
        }
    }

    // A null other ranks above every hint, so any hint precedes null.
    val otherPriority = other?.priority() ?: Int.MAX_VALUE
    // Lower rank wins: Starting (1) precedes Valid (4), and Expired (8) precedes only null.
    return this.priority() < otherPriority
}
