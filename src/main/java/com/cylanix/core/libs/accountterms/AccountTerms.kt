/*
 * Shows the accept-terms web page in a modal and reports the user's answer as a Deferred<Boolean>,
 * and registers a plugin that sends certain account links to their own modals. A single shared
 * instance is built lazily from the service locator, the plugin registry, a main-thread scope and
 * the modal use case, and initialize must be called before that plugin is registered.
 * acceptTermsAsync launches on that scope and presents the modal with a flow-complete capability
 * and a header action. It resolves true when the page calls complete and false when the modal is
 * dismissed first.
 */
package com.cylanix.core.libs.accountterms

import android.content.Context
import com.cylanix.core.libs.accountcommon.usecase.PresentModalWebViewUseCase
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.modal.ModalAction
import app.modal.ModalDialog
import app.webview.WebViewPage

class AccountTerms(
    private val ioc: CoreIoC,
    private val coreWebViewPluginRegistry: PluginRegistrar,
    private val scope: CoroutineScope,
    private val presentModalWebViewUseCase: PresentModalWebViewUseCase
) {
    /**
     * Resolved on first use rather than at construction, so CoreConfig2 only has to be registered
     * before acceptTermsAsync first reads the context; if it is absent, that first read throws.
     */
    private val coreConfig by lazy { ioc.get(CoreConfig2::class.java) ?: throw IllegalArgumentException(
        "Please ensure that ICoreConfig is registered on CoreIoC"
    )}

    companion object {
        private val sharedInstance by lazy { createInstance() }

        val Instance: AccountTerms get() = sharedInstance

        private fun createInstance(): AccountTerms = AccountTerms(
            ServiceLocator.instance,
            PluginRegistry.instance,
            CoroutineScope(Dispatchers.Main),
            PresentModalWebViewUseCase.instance
        )
    }

    fun initialize() {
        registerUrlBlocklist()
    }

    private fun registerUrlBlocklist() {
        coreWebViewPluginRegistry.registerPlugin(UrlBlocklistPlugin(presentModalWebViewUseCase))
    }

    fun acceptTermsAsync(appDomain: AppDomain2): Deferred<Boolean> {

        val deferred = CompletableDeferred<Boolean>()

        scope.launch {
            // Held weakly so the header action can dismiss the presented modal
            var modalReference: WeakReference<ModalDialog?>? = null

            // A CompletableDeferred completes only once, so the dismiss that follows a true result
            // calls this without changing the result.
            val complete: () -> Unit = { deferred.complete(false) }

            val plugins: Map<Capability, (String, String, String?, ModalDialog?, Context) -> Unit> = mapOf(
                Capability(
                    topic = "flow-complete",
                    version = 1,
                    methods = setOf("complete")
                ) to { _, _, _, modalDialog, _ ->
                    deferred.complete(true)
                    modalDialog?.dismiss()
                }
            )

            // With no context or no title string, the modal opens with no trailing action.
            val headerConfig = coreConfig.context?.getString(AccountTermsStrings.termsStringTitle)?.let {
                ModalAction.Text(
                    it,
                    onClick = { modalReference?.get()?.dismiss() }
                )
            }

            // The reference is set only after the await returns, so until the dialog is showing a
            // click on the header action does nothing.
            modalReference = WeakReference(presentModalWebViewUseCase.execute(
                screen = WebViewPage.AcceptTerms,
                onDismiss = complete,
                capabilities = plugins,
                overrideAppDomain = appDomain,
                trailingAction = headerConfig
            ).await())
        }

        return deferred
    }
}
