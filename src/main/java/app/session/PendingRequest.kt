/*
 * Pairs a session hint with the deferred result that a caller awaits, plus an optional coroutine
 * job producing it. The request is settled either by complete, which records the completion time,
 * or by cancel. Equality and hashing use only the hint and the deferred, so setting the mutable
 * job never changes a request's identity in hash-based collections.
 */
package app.session

import app.user.SessionHint
import app.bridge2.CalendarProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

class PendingRequest(val hint: SessionHint, val deferred: CompletableDeferred<Any?>) {
    private var completedAt: Long? = null
    var job: Job? = null
    /**
     * Cancels the job before the deferred; with no job set, only the deferred is cancelled.
     */
    fun cancel() {
        job?.cancel()
        deferred.cancel()
    }

    fun complete(value: Any?) {
        deferred.complete(value)
        completedAt = CalendarProvider.provider().now().timeInMillis
    }

    /**
     * False once the deferred has been completed or cancelled.
     */
    val isDeferredActive get() = deferred.isActive

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingRequest) return false
        if (hint != other.hint) return false
        if (deferred != other.deferred) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hint.hashCode()
        result = 31 * result + deferred.hashCode()
        return result
    }

    override fun toString(): String {
        return "Request(hint=$hint, deferred=$deferred)"
    }
}
