/*
 * Adapts the account API to the web view's WebViewRepository contract. loadState runs the session
 * lookup in the supplied coroutine scope and hands back a deferred the caller can await.
 * observeState turns the account's authentication stream into a stream of credentials. Each
 * session crosses this boundary wrapped in AuthSession, which exposes only the id and the token.
 */
package com.cylanix.core.libs.account

import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.coremodules.webview.SessionCredentials
import com.cylanix.coremodules.webview.WebViewRepository
import app.config3.AppDomain2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import api.AccountApi as Account2
import app.user.Session
import app.user.SessionHint

class CoreWebViewAuthProvider(
    private val account: Account2,
    private val coroutineScope: CoroutineScope
) : WebViewRepository {
    override fun bind(appDomain: AppDomain2) = account.setAppDomain(appDomain)

    override fun loadState(authMode: CoreWebViewAuthState, appDomain: AppDomain2): Deferred<SessionCredentials?> {
        // Returned at once and completed from the launched coroutine, or with its failure if it
        // ends early, so awaiting it waits for the lookup.
        val deferredSession = CompletableDeferred<SessionCredentials?>()
        // Cancelling the supplied scope cancels this job, and the completion handler then fails
        // the deferred with that cancellation.
        coroutineScope.launch {
            // Only the expired and required states fetch a session; the others resolve to no session.
            val balanceReq =
                when (authMode) {
                    is CoreWebViewAuthState.UseToken, CoreWebViewAuthState.AuthIdle, CoreWebViewAuthState.AuthPending -> null
                    // For example, AuthExpired yields the BalanceRequest hint, which is passed to
                    // getSessionAsync below.
                    CoreWebViewAuthState.AuthExpired, CoreWebViewAuthState.AuthRequired -> SessionHint.BalanceRequest
                }

            if (balanceReq == null) {
                deferredSession.complete(null)
                return@launch
            }

            // A null session from the account completes the deferred with null rather than failing
            // it.
            val session = account.getSessionAsync(balanceReq, appDomain).await()
            deferredSession.complete(session?.let { createSession(it) })
        }.invokeOnCompletion { cause ->
            if (cause != null) deferredSession.completeExceptionally(cause)
        }

        return deferredSession
    }

    /**
     * If the account returns no flow for the domain, an empty flow is returned, so collectors
     * finish at once. An emission without a session maps to null.
     */
    override fun observeState(appDomain: AppDomain2) = account.observeAuthenticationStatus(appDomain)?.map { provider ->
        provider.session?.let { createSession(it) }
    } ?: emptyFlow()

    private fun createSession(session: Session) = AuthSession(session)

    /**
     * The values are read from the session at construction, so later changes to that session
     * object are not seen here.
     */
    class AuthSession(session: Session) : SessionCredentials {
        private val sessionId = session.sessionId
        private val token = session.token
        private val created = session.created
        private val expires = session.expires

        override fun getSessionId(): String = sessionId

        override fun getToken(): String = token
    }
}
