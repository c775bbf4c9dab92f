package com.cylanix.skillgames.rn.unity

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Bridge helper for Unity lifecycle queries.
 *
 * Hands [query] to [dispatch] so it runs on Unity's thread, and suspends until it completes or
 * [timeoutMillis] passes.
 *
 * Errors, including the query timing out, are rethrown rather than swallowed, so every caller
 * can take its failure path.
 */
public suspend fun queryUnityThread(
    dispatch: (Runnable) -> Unit,
    timeoutMillis: Long = 5000L,
    query: () -> Any?,
): Any? = withTimeout(timeoutMillis) {
    // On timeout the continuation is cancelled, so a runnable that is still queued skips the
    // query.
    suspendCancellableCoroutine { continuation ->
        dispatch(Runnable {
            // Skip the query if the caller has already gone away.
            if (continuation.isActive) {
                // runCatching turns a thrown error into a failed Result, and resumeWith rethrows
                // it in the caller rather than on Unity's thread.
                val result = runCatching(query)
                // The caller may have been cancelled while the query ran.
                if (continuation.isActive) {
                    continuation.resumeWith(result)
                }
            }
        })
    }
}
