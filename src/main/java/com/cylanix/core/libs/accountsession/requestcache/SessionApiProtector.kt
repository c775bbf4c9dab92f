package com.cylanix.core.libs.accountsession.requestcache

import com.cylanix.core.libs.accountsession.usecase.RefreshPermitUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import app.session.SessionResult

class SessionApiProtector {
    /**
     * Built on first access to the mutex, not when the protector is constructed.
     */
    private val mutexLazy: Lazy<Mutex> = lazy { createMutex() }
    val mutex: Mutex
        get() = mutexLazy.value

    private fun createMutex(): Mutex = Mutex(false)

    /** The running operation per session key and the deferred its result completes. */
    val requests: MutableMap<String, Pair<Operation, CompletableDeferred<*>>> = LinkedHashMap()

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
