package com.cylanix.skillgames.rn.unity

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a coroutine with success, or does nothing if the coroutine is no longer active.
 *
 * @param continuation The continuation to resume.
 */
internal class ResumeUnitIfActive(private val continuation: CancellableContinuation<Unit>) : () -> Unit {

    /**
     * Resumes the wrapped continuation with success if it is still active.
     */
    fun resumeIfActive() {
        // The check stops a repeated or late callback from resuming a second time, which would
        // throw.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    /**
     * Delegates to [resumeIfActive].
     */
    override fun invoke() {
        resumeIfActive()
    }
}
