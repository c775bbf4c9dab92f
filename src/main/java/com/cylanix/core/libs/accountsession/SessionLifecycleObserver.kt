/*
 * Defers a session refresh until the next resume. A SessionResult stored through setPendingResult
 * is checked in onResume, and only Unknown triggers an async fetch with a BalanceRequest hint.
 */
package com.cylanix.core.libs.accountsession

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ioc.CoreIoC
import app.session.SessionResult
import app.user.SessionHint

public class SessionLifecycleObserver(
    private val coreIoC: CoreIoC,
) : DefaultLifecycleObserver {
    /**
     * Resolved on each access, so SessionManager must be registered before a resume that finds a
     * pending Unknown.
     */
    private val sessionManager: SessionManager
        get() = coreIoC.resolve(SessionManager::class.java)
            ?: throw IllegalArgumentException("Please make sure to register SessionManager on CoreIoC")

    private var pendingResult: SessionResult? = null

    internal fun setPendingResult(result: SessionResult) {
        pendingResult = result
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (pendingResult == SessionResult.Unknown) {
            sessionManager.getSessionAsync(SessionHint.BalanceRequest)
        }
        // Cleared on every resume, so a stored result is acted on at most once.
        pendingResult = null
    }
}
