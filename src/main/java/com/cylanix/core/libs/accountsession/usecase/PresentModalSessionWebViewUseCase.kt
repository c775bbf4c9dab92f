/*
 * Wraps the generic modal web-view presenter so that the account-session plugin's blocklist is off
 * while the modal is shown and back on after dismissal. execute launches the presentation and
 * waits for the dialog. It then disables the blocklist and hands the dialog to the caller. The
 * dismiss callback re-enables the blocklist before calling the caller's handler. Page messages go
 * to onMessageListener, which retitles the modal for sign-up or login navigation.
 */
package com.cylanix.core.libs.accountsession.usecase

import android.content.Context
import androidx.annotation.StringRes
import com.cylanix.core.libs.accountcommon.usecase.PresentModalWebViewUseCase
import com.cylanix.core.libs.accountsession.corewebview.AccountSessionCoreWebViewPlugin
import app.modal.ModalDialog as IModal
import com.cylanix.coremodules.webview.plugins.Capability
import app.config3.AppDomain2 as AppDomain
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import app.webview.DeepLinkMatcher
import app.webview.WebViewPage

class PresentModalSessionWebViewUseCase constructor(
    private val coroutineScope: CoroutineScope,
    private val presentModalWebViewUseCase: PresentModalWebViewUseCase,
    private val accountSessionCoreWebViewPlugin: AccountSessionCoreWebViewPlugin,
) {
    fun execute(
        screen: WebViewPage,
        onDismiss: () -> Unit,
        capabilities: Map<Capability, (String, String, String?, IModal?, Context) -> Unit>,
        cookies: Map<String, String>?,
        overrideAppDomain: AppDomain?
    ): Deferred<IModal?> {
        val result = CompletableDeferred<IModal?>()

        coroutineScope.launch {
            val deferredDialog = presentModalWebViewUseCase.execute(
                screen = screen,
                onDismiss = {
                    accountSessionCoreWebViewPlugin.enableBlocklist()
                    onDismiss()
                },
                capabilities = capabilities,
                cookies = cookies,
                onMessageListener = this@PresentModalSessionWebViewUseCase::onMessageListener,
                overrideAppDomain = overrideAppDomain,
            )

            val modalDialog = deferredDialog.await()
            // The blocklist is disabled only after the dialog exists, and the returned deferred
            // completes only after this step.
            accountSessionCoreWebViewPlugin.disableBlocklist()
            result.complete(modalDialog)
        }

        return result
    }

    private fun onMessageListener(
        topic: String,
        name: String,
        body: String?,
        modal: IModal?,
        context: Context
    ) {
        // Only internal navigation posts can change the title; every other message is ignored.
        if (!DeepLinkMatcher.isInternalNavigationPost(
                topic,
                name
            )
        ) return
        val titleRes = when {
            // Join is tested before login, so a body matching both gets the sign-up title.
            DeepLinkMatcher.isJoinMessage(body) -> WebViewPage.SignUp().pageTitleRes

            DeepLinkMatcher.isLoginMessage(body) -> WebViewPage.LogIn().pageTitleRes

            else -> null
        }
        if (titleRes != null) {
            updateModalTitle(titleRes, modal, context)
        }
    }

    private fun updateModalTitle(
        @StringRes resourceId: Int,
        modal: IModal?,
        context: Context
    ) {
        val contextTitle = context.getString(resourceId)
        val modalTitle = modal?.getText()

        // setText is skipped when the title already matches. With a null modal, modalTitle is null
        // and setText below is a no-op.
        if (modalTitle == contextTitle) {
            return
        }

        modal?.setText(contextTitle)
    }
}
