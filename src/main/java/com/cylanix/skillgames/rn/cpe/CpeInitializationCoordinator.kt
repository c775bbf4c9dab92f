/*
 * Runs a one-time suspend setup at most once per coordinator and shares its outcome with all
 * concurrent callers. initialize checks the state under a lock. The first caller moves it to
 * Initializing and launches runInitialization in processScope, and every waiting caller awaits the
 * same deferred. runInitialization records Ready or Failed under the same lock, so later callers
 * return at once or rethrow the stored error.
 */
package com.cylanix.skillgames.rn.cpe

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class CpeInitializationCoordinator(
    private val processScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    private sealed interface CpeState {
        data object NotStarted : CpeState

        data class Initializing(
            val result: CompletableDeferred<Result<Unit>>,
        ) : CpeState

        data object Ready : CpeState

        data class Failed(
            val error: Throwable,
        ) : CpeState
    }

    /**
     * Touched only inside synchronized(this). Failed is terminal, so the setup is never retried.
     */
    private var state: CpeState = CpeState.NotStarted

    suspend fun initialize(action: CpeSetup) {
        // Only the first caller starts the setup; later callers wait on the same result.
        val (result, shouldRun) =
            synchronized(this) {
                when (val currentState = state) {
                    CpeState.NotStarted -> {
                        val newResult = CompletableDeferred<Result<Unit>>()
                        state = CpeState.Initializing(newResult)
                        newResult to true
                    }

                    is CpeState.Initializing -> {
                        currentState.result to false
                    }

                    CpeState.Ready -> {
                        return
                    }

                    is CpeState.Failed -> {
                        throw currentState.error
                    }
                }
            }

        if (shouldRun) {
            // Runs in processScope rather than the caller's coroutine, so cancelling the first
            // caller does not cancel a setup that others await.
            processScope.launch { runInitialization(action, result) }
        }

        result.await().getOrThrow()
    }

    private suspend fun runInitialization(
        action: CpeSetup,
        result: CompletableDeferred<Result<Unit>>,
    ) {
        val outcome = runCatching { action.run() }
        synchronized(this) {
            state =
                outcome
                    .exceptionOrNull()
                    ?.let { CpeState.Failed(it) }
                    ?: CpeState.Ready
            // Completing inside the lock keeps state and deferred in step: a caller that sees
            // Initializing always awaits a deferred that will be completed.
            result.complete(outcome)
        }
    }
}
