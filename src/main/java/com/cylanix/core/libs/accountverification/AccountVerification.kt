/*
 * Offers two entry points for account verification: registering an ID-scan plugin, and running a
 * verification page in a modal web view. The ID-scan handler is created lazily, once per instance,
 * from the shared main-thread scope, the service locator and the config store, so repeated
 * registrations pass the same handler. verifyUserAsync returns a deferred at once and settles it
 * from callbacks of the modal. The result is true when the page reports completion and false when
 * the modal is dismissed first.
 */
package com.cylanix.core.libs.accountverification

import com.cylanix.core.libs.accountcommon.usecase.PresentModalWebViewUseCase
import com.cylanix.core.libs.accountverification.incode.IIncodeConfigStore
import com.cylanix.core.libs.accountverification.incode.IncodeConfigStore
import com.cylanix.core.libs.accountverification.incode.IncodeIDScanOnMessageHandler
import com.cylanix.core.libs.accountverification.incode.IncodeMessageHandler
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import app.config3.AppDomain2 as AppDomain
import app.plugins.PluginHandler
import verification2.IncodeIdScanPlugin
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.webview.WebViewPage

class AccountVerification internal constructor(
    private val pluginRegistry: PluginRegistrar,
    private val scope: CoroutineScope,
    private val ioc: CoreIoC,
    private val presentModalWebViewUseCase: PresentModalWebViewUseCase,
    private val incodeConfigStore: IIncodeConfigStore
) {
    companion object {
        private val shared by lazy { createInstance() }
        fun getInstance(): AccountVerification = shared

        private fun createInstance(): AccountVerification {
            return AccountVerification(
                PluginRegistry.instance,
                CoroutineScope(Dispatchers.Main),
                ServiceLocator.instance,
                PresentModalWebViewUseCase.instance,
                IncodeConfigStore.getInstance()
            )
        }
    }

    /**
     * Lazy, so the handler and its config store are built only when registration first needs them.
     */
    private val idScanHandler: IncodeMessageHandler by lazy { this.createIdScanHandler() }
    
    @JvmName("resolveIdScanHandler") // the lazy property above has the JVM getter name getIdScanHandler
    private fun getIdScanHandler(): IncodeMessageHandler {
        return idScanHandler
    }

    private fun createIdScanHandler(): IncodeIDScanOnMessageHandler {
        return IncodeIDScanOnMessageHandler(this.scope, this.ioc, this.incodeConfigStore)
    }

    fun registerIdScanHandler() {
        val handler = this.getIdScanHandler()

        pluginRegistry.registerPlugin(IncodeIdScanPlugin(handler))
    }

    /**
     * Launches Account Verification
     */
    fun verifyUserAsync(appDomain: AppDomain): Deferred<Boolean> {
        val deferred = CompletableDeferred<Boolean>()

        scope.launch {
            val webViewPage = WebViewPage.Verification
                // The page signals success through this capability; when it is invoked, the
                // handler completes the result with true and closes the modal if one is passed.
                val capability = Capability("flow-complete", 1 , setOf("complete"))
                val handler: PluginHandler = { _, _, _, modal, _ ->

                    deferred.complete(true)
                    modal?.dismiss()
                }
                val capabilities = mapOf(
                    capability to handler
                )

                // CompletableDeferred keeps its first value, so a dismissal after a completed flow
                // leaves true in place, while a dismissal before completion yields false.
                val onDismiss: () -> Unit = { deferred.complete(false) }

                // Runs on the main dispatcher; the launched coroutine waits on the presentation's
                // own deferred, while callers wait on the returned one.
                presentModalWebViewUseCase.execute(
                    webViewPage,
                    onDismiss = onDismiss,
                    capabilities = capabilities,
                    overrideAppDomain = appDomain
                )
            .await()
        }

        return deferred
    }
}
