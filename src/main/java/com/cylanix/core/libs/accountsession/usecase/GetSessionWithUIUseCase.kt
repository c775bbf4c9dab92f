/*
 * Shows a modal web view for sign-up or login and resolves a Deferred SessionResult once that
 * modal is dismissed. While the modal is open, a collector on the session emitter keeps the latest
 * emitted session. On dismissal, completeAndReset turns that session into Success, or into
 * Unauthorized if none arrived. A flow-complete message from the page dismisses the dialog and can
 * queue a deposit screen for after the result resolves. State lives in mutable fields shared
 * across calls, so a new updateSession replaces the previous call's pending result and collector.
 */
package com.cylanix.core.libs.accountsession.usecase

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter
import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.modal.ModalDialog
import org.json.JSONObject
import app.plugins.PluginHandler
import com.cylanix.coremodules.webview.plugins.Capability
import app.session.RefreshableSession
import app.session.SessionResult
import app.user.SessionHint
import com.cylanix.core.libs.wallet.contract.WalletService as WebViewLauncher
import app.webview.WebViewPage
import app.webview.WebViewPlugins

class GetSessionWithUIUseCase(
    private val coreIoC: CoreIoC,
    private val coroutineScope: CoroutineScope,
    private val presentModalSessionWebViewUseCase: PresentModalSessionWebViewUseCase,
    private val coreWebViewSessionCache: SessionEventEmitter
) : UpdateSessionUseCase {

    /**
     * May be null, in which case the deposit step is silently skipped.
     */
    private fun resolveWebViewLauncher(): WebViewLauncher? =
        coreIoC.get(WebViewLauncher::class.java)

    /**
     * Assigned only after the modal's execute call returns, so it stays null while the dialog is
     * being presented.
     */
    private var dialog: ModalDialog? = null
    private var sessionState: RefreshableSession? = null
    private var pendingResult: CompletableDeferred<SessionResult>? = null
    private var collectJob: Job? = null

    /**
     * Awaiters of the pending result receive a cancellation instead of a SessionResult; the fields
     * themselves are not reset.
     */
    override fun cancel(productKey: String) {
        pendingResult?.cancel()
        dialog?.dismiss()
        collectJob?.cancel()
    }

    private fun handleFlowCompleteMessage(message: String?) {
        dialog?.dismiss()

        try {
            // The literal text "undefined" is treated like no message. For example,
            // {"hint":"present-deposit"} queues a deposit, while any other hint only dismisses the
            // dialog.
            if (!message.isNullOrBlank() && message != "undefined") {
                val obj = JSONObject(message)
                if (obj.optString("hint", "") == "present-deposit") {
                    coroutineScope.launch {
                        // Waits for the session result so the deposit screen opens only after the
                        // login outcome is known; if that deferred was cancelled, the deposit does
                        // not start.
                        pendingResult?.await()
                        resolveWebViewLauncher()?.depositFundsAsync(null)?.await()
                    }
                }
            }
        } catch (e: Throwable) {
            // Malformed messages are ignored.
        }
    }

    private fun completeAndReset() {
        // If the emitter produced a session while the modal was open, the result is Success
        // wrapping it; otherwise it is Unauthorized.
        val result = sessionState?.let(SessionResult::Success) ?: SessionResult.Unauthorized
        collectJob?.cancel()
        pendingResult?.complete(result)
        // The dialog and session are cleared for the next call; completing an already-finished
        // deferred has no effect.
        dialog = null
        sessionState = null
    }

    override fun updateSession(
        hint: SessionHint,
        productKey: String,
        cookies: Map<String, String>?,
        queryParams: String?,
        appDomain: AppDomain?
    ): Deferred<SessionResult> {

        val result = CompletableDeferred<SessionResult>()

        // Replaces any earlier pending result without completing it.
        pendingResult = result

        // Remember the latest session emitted by the web view while the modal is open.
        collectJob?.cancel()
        collectJob = coreWebViewSessionCache
            .events
            .onEach { sessionState = it.session }
            .launchIn(coroutineScope)

        coroutineScope.launch {

            // NewUser opens SignUp; every other hint opens LogIn. Both carry the same queryParams.
            val flowStrategy = when (hint) {
                SessionHint.NewUser -> WebViewPage.SignUp(queryParams)
                else -> WebViewPage.LogIn(queryParams)
            }

            AccountUmObservability.log(
                AccountLogMessages.INSTANCE.sessionRequestInFlightLog,
                mapOf("flow" to "awdw_login")
            )

            val flowCompletePlugin = WebViewPlugins.INSTANCE.flowCompletePlugin

            // Dismissal is wired to completeAndReset, which is what resolves the returned
            // Deferred; the flow-complete plugin is the only capability exposed to the page.
            val dialogResult = presentModalSessionWebViewUseCase.execute(
                screen = flowStrategy,
                onDismiss = ::completeAndReset,
                capabilities = mapOf<Capability, PluginHandler>(
                    flowCompletePlugin to { _, _, message, _, _ ->
                        handleFlowCompleteMessage(message)
                    }
                ),
                cookies = cookies,
                overrideAppDomain = appDomain,
            ).await()

            dialog = dialogResult
        }

        // Returned before the modal appears; it completes only through completeAndReset or cancel.
        return result
    }
}
