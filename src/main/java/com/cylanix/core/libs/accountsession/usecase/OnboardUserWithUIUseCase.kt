/*
 * Presents the onboarding web view for an API session and turns its dismissal into the session the
 * caller awaits. getAsync stores a fresh result deferred, collects session events from the cache
 * emitter, and opens the modal with the session's tokens as cookies. A flow-complete message
 * dismisses the modal and may queue a deposit flow. onDismiss chooses the session and completes
 * the deferred. These steps share mutable fields, so a second getAsync call replaces the first
 * call's state.
 */
package com.cylanix.core.libs.accountsession.usecase

import android.content.Context
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter
import app.modal.ModalDialog as IModal
import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.session.RefreshableSession
import app.bridge2.SessionStateChecks.hasActiveState
import com.cylanix.core.libs.wallet.contract.WalletService
import app.webview.WebViewPage
import app.webview.WebViewPlugins
import java.lang.ref.WeakReference

class OnboardUserWithUIUseCase(
    private val coreIoC: CoreIoC,
    private val coroutineScope: CoroutineScope,
    private val presentModalSessionWebViewUseCase: PresentModalSessionWebViewUseCase,
    private val coreWebViewSessionCache: SessionEventEmitter,
) {
    /**
     * Held weakly, so get() yields null before the presentation resolves or after the dialog is
     * collected, and the dismiss below is then skipped.
     */
    private var modalRef = WeakReference<IModal?>(null)
    private var sessionResult: CompletableDeferred<RefreshableSession?>? = null
    private var cachedSession: RefreshableSession? = null
    private var pendingSession: RefreshableSession? = null
    private var cacheJob: Job? = null

    fun getAsync(
        sessionFromApi: RefreshableSession,
        appDomain: AppDomain? = null
    ): Deferred<RefreshableSession?> {
        val result = CompletableDeferred<RefreshableSession?>()
        sessionResult = result
        pendingSession = sessionFromApi
        // Each emitted event overwrites cachedSession, so the last event before dismissal wins;
        // collection runs until onDismiss cancels this job.
        cacheJob = coreWebViewSessionCache.events
            .onEach { event ->
                cachedSession = event.session
            }
            .launchIn(coroutineScope)

        coroutineScope.launch {
            val modalDeferred = presentModalSessionWebViewUseCase.execute(
                screen = WebViewPage.UserOnboarding,
                onDismiss = this@OnboardUserWithUIUseCase::onDismiss,
                capabilities = mapOf(WebViewPlugins.INSTANCE.flowCompletePlugin to onMessage@{ _: String, _: String, body: String?, _: IModal?, _: Context ->
                    handleFlowCompleteMessage(body)
                }),
                cookies = mapOf(
                    "X-Auth-Token" to sessionFromApi.authToken.jwt,
                    "X-Login-Token" to sessionFromApi.loginToken.jwt,
                    "Session-ID" to sessionFromApi.sessionId
                ),
                overrideAppDomain = appDomain
            )

            // Assigned only once presentation resolves; a flow-complete message arriving earlier
            // finds no dialog to dismiss.
            modalRef = WeakReference(modalDeferred.await())
        }

        return result
    }

    // Waits for the onboarding result before presenting the deposit flow.
    private fun handleFlowCompleteMessage(body: String?) {
        modalRef.get()?.dismiss()
        // runCatching swallows JSON parse errors. The inline return leaves the whole method, so a
        // blank or "undefined" body only dismisses the modal.
        runCatching {
            if(body.isNullOrBlank() || body == "undefined") return;

           val json = JSONObject(body)
           val hint = json.optString("hint", "")

           if( hint == "present-deposit"){
             coroutineScope.launch {
                 // If sessionResult is null, this does not wait and the deposit starts at once.
                 sessionResult?.await();
                 val walletService = resolveVelbeVo()
                 // If no WalletService is registered, the chain yields null and no deposit flow is
                 // shown.
                 val modalDeferred = walletService?.depositFundsAsync(null)
                 modalDeferred?.await()
             }
          }
        }
    }

    private fun resolveVelbeVo(): WalletService? {
        return coreIoC.get(WalletService::class.java)
    }

    // Prefers the session cached from the web view; falls back to the API session unless the state check rejects it.
    private fun onDismiss() {
        val session = cachedSession ?:
            pendingSession?.takeUnless { it.hasActiveState() }

        // Cancelling first stops later events from changing cachedSession. complete on an already
        // completed deferred has no effect.
        cacheJob?.cancel()
        sessionResult?.complete(session)
    }
}
