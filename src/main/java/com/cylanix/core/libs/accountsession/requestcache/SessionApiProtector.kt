package com.cylanix.core.libs.accountsession.requestcache

import com.cylanix.core.libs.accountsession.usecase.RefreshPermitUseCase
import kotlinx.coroutines.CompletableDeferred
import app.session.SessionResult

class SessionApiProtector {
    /**
     * Built on first access to the mutex, not when the protector is constructed.
     */
    private val mutexLazy: Lazy<th.a_2> = lazy { createMutex() }
    private val mutex: th.a_2
        get() = mutexLazy.value

    private fun createMutex(): th.a_2 = th.d_2.b(false, 1, null)
    private val cache: MutableMap<Operation, Any> = LinkedHashMap()

    /**
     * Each operation kind is a key into the cache and knows how to extract a session from its own
     * result type.
     */
    sealed class Operation {
        object Session : Operation() {
            override suspend fun getSession(deferred: CompletableDeferred<*>): Any? {
                // A result of any other type yields null instead of throwing.
                val sessionResult = deferred.await() as? SessionResult
                return sessionResult?.session
            }
        }

        object Permit : Operation() {
            override suspend fun getSession(deferred: CompletableDeferred<*>): Any? {
                // Any permit result other than Success yields null.
                val permitResult = deferred.await() as? RefreshPermitUseCase.PermitResult.Success
                return permitResult?.session
            }
        }

        /**
         * Awaits the given request and returns the session it produced, or null if it produced none.
         */
        abstract suspend fun getSession(deferred: CompletableDeferred<*>): Any?
    }

}
