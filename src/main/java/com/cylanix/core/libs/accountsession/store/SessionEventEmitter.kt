/*
 * Broadcasts session changes to collectors through a shared flow. emitSession wraps its arguments
 * in a SessionEvent and suspends in emit. The flow is built with defaults (no replay, no extra
 * buffer), so emit waits until every current subscriber takes the event, and an event emitted with
 * no subscribers is lost.
 */
package com.cylanix.core.libs.accountsession.store

import app.config3.AppDomain2 as AppDomain
import app.session.RefreshableSession
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SessionEventEmitter {

    private val mutableEvents = MutableSharedFlow<SessionEvent>()

    /**
     * Read-only view of the same flow, so collectors cannot emit.
     */
    val events: SharedFlow<SessionEvent>
        get() = mutableEvents.asSharedFlow()

    /**
     * Value type written out by hand: the componentN functions allow destructuring in the order
     * session, shouldRefreshTimers, reason, appDomain, and equality uses all four.
     */
    class SessionEvent(
        val session: RefreshableSession?,
        val shouldRefreshTimers: Boolean,
        val reason: String,
        val appDomain: AppDomain?,
    ) {
        operator fun component1() = session

        operator fun component2() = shouldRefreshTimers

        operator fun component3() = reason

        operator fun component4() = appDomain

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SessionEvent) return false

            if (session != other.session) return false
            if (shouldRefreshTimers != other.shouldRefreshTimers) return false
            if (reason != other.reason) return false
            if (appDomain != other.appDomain) return false

            return true
        }

        // Combines the same four fields that equals compares, so equal events hash equally.
        override fun hashCode(): Int {
            var result = session?.hashCode() ?: 0
            result = 31 * result + shouldRefreshTimers.hashCode()
            result = 31 * result + reason.hashCode()
            result = 31 * result + (appDomain?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SessionWithRefreshFlag(session=$session, shouldRefreshTimers=$shouldRefreshTimers, reason=$reason, appDomain=$appDomain)"
        }
    }

    /**
     * Defaults to refreshing timers with no app domain. Argument order differs from the event's
     * constructor; the call below maps each argument by position.
     */
    suspend fun emitSession(
        session: RefreshableSession?,
        reason: String,
        shouldRefreshTimers: Boolean = true,
        appDomain: AppDomain? = null,
    ) {
        mutableEvents.emit(SessionEvent(session, shouldRefreshTimers, reason, appDomain))
    }
}
