package com.cylanix.core.libs.accountsession

import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import app.session.RefreshableSession

/**
 * Reports a RefreshableSession to [AccountUmObservability].
 * Passes the session id and the auth token string to [AccountUmObservability.setSession],
 * or calls [AccountUmObservability.resetSession] when there is no session.
 *
 * @param session The RefreshableSession implementation to report, or null to reset
 */
public fun AccountUmObservability.reportSession(session: RefreshableSession?) {
    if (session == null) {
        resetSession()
        return
    }
    val sessionId = session.sessionId
    // A token read that throws is reported as null, so the session id is still reported.
    val authToken = runCatching { session.authToken.subject }.getOrNull()
    setSession(sessionId = sessionId, userId = authToken)
}
