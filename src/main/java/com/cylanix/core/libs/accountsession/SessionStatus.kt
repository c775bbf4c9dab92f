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
    get() = this is SessionHint.Local

/**
 * Checks if the session is past the initial, starting and active states
 */
public val SessionHint.isActiveStatus: Boolean
    get() = when (this) {
        // True for every hint except Initial, Starting and Active.
        SessionHint.ForceNew,
        SessionHint.NewUser,
        is SessionHint.UseLoginToken -> false
        else -> true
    }

/**
 * Checks if the session is in initial state
 */
public val SessionHint.isInitial: Boolean
    get() = this == SessionHint.ForceNew || this == SessionHint.NewUser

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
            SessionHint.NewUser -> 1
            SessionHint.ForceNew -> 2
            is SessionHint.UseLoginToken -> 3
            SessionHint.Normal -> 4
            SessionHint.BiometricsOrNormal -> 5
            SessionHint.BiometricsOnly -> 6
            SessionHint.BalanceRequest -> 7
            SessionHint.Local -> 8
        }
    }

    // A null other ranks above every hint, so any hint precedes null.
    val otherPriority = other?.priority() ?: Int.MAX_VALUE
    // Lower rank wins: Starting (1) precedes Valid (4), and Expired (8) precedes only null.
    return this.priority() < otherPriority
}
