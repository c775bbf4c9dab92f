/*
 * Presents a web page inside a modal through the modal presenter found on CoreIoC, and returns a
 * deferred that completes with the dialog. execute resolves the title and the modal config up
 * front, then presents the modal on the coroutine scope, and the modal's content factory builds a
 * configured web view. Messages posted by the page go to every matching capability handler and
 * then to the optional listener. Each handler receives the current modal through a lambda that
 * reads the shared modal variable, which is cleared once the dialog is dismissed.
 */
package com.cylanix.core.libs.accountcommon.usecase

import android.content.Context
import android.content.res.Resources
import app.modal.ModalDialog
import modal.IModalPresenter as VelbeVo
import app.modal.ModalAction
import app.modal.VelbeVoConfig
import app.webview.CoreWebViewFactory
import app.webview.WebViewFactory
import app.webview.WebViewPage
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.product.matchesTopicAndMethod
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.coremodules.webview.plugins.Capability
import app.web.CoreWebViewConfig
import app.plugins.PluginHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PresentModalWebViewUseCase(
    private val coreIoC: CoreIoC,
    private val coroutineScope: CoroutineScope,
    private val coreWebViewFactory: WebViewFactory
) {

    /**
     * Only the first element of urlCallbacks enters the block list, and blocked loads go to
     * handleUrl. Without an override, appDomain comes from the core config, which throws if
     * ICoreConfig is not registered.
     */
    private fun buildWebView(
        context: Context,
        path: String,
        authMode: CoreWebViewAuthState,
        cookies: Map<String, String>?,
        capabilities: Map<Capability, PluginHandler>,
        onMessageListener: PluginHandler?,
        onDismiss: () -> ModalDialog?,
        domain: AppDomain?,
        urlCallbacks: Pair<String, String>?
    ): CoreWebView = coreWebViewFactory.create(context).apply {
        setSource(path)
        setConfig(
            CoreWebViewConfig(
                cookies = cookies ?: emptyMap(),
                authMode = authMode,
                showHeader = false,
                showFooter = false,
                urlBlockList = urlCallbacks?.let { listOf(it.first) } ?: emptyList(),
                onUrlBlocked = { callback -> handleUrl(urlCallbacks, callback) },
                onMessage = { topic, method, payload, callback ->
                    forwardMessage(
                        onDismiss,
                        capabilities,
                        onMessageListener,
                        context,
                        topic,
                        method,
                        payload,
                        callback
                    )
                },
                appDomain = domain ?: resolveCoreConfig().config?.appDomain,
                capabilities = capabilities.keys
            )
        )
    }

    private fun handleUrl(
        urlConfig: Pair<String, String>?,
        url: String
    ) {
        // The page's own blocked-URL pattern and its replacement path: the blocked load is dropped.
        urlConfig?.second
    }

    /**
     * Calls onDismiss at message time so handlers see the modal as it is then. It completes the
     * page's callback with an empty string after all handlers have run.
     */
    private fun forwardMessage(
        onDismiss: () -> ModalDialog?,
        capabilities: Map<Capability, PluginHandler>,
        onMessageListener: PluginHandler?,
        context: Context,
        topic: String,
        method: String,
        payload: String?,
        callback: CompletableDeferred<String>?
    ) = dispatchMessage(
        topic,
        method,
        payload,
        onDismiss(),
        context,
        capabilities,
        onMessageListener
    ).also { callback?.complete("") }

    private fun dismissModal(modal: ModalDialog?) {
        modal?.dismiss()
    }

    private fun resolveCoreConfig(): CoreConfig =
        coreIoC.get(CoreConfig::class.java) ?: throw IllegalArgumentException(
            "Please ensure that ICoreConfig is registered on CoreIoC"
        )

    private fun resolveVelbeVo(): VelbeVo =
        coreIoC.get(VelbeVo::class.java) ?: throw IllegalArgumentException(
            "Please ensure that IVelbeVo is registered on CoreIoC"
        )

    private fun dispatchMessage(
        topic: String,
        method: String,
        payload: String?,
        onDismiss: ModalDialog?,
        context: Context,
        capabilities: Map<Capability, PluginHandler>,
        onMessageListener: PluginHandler?
    ) {
        // Every matching capability is called, so two matches both run, in map order. The listener
        // below still runs whether or not anything matched.
        capabilities.forEach { (capability, callback) ->
            if (capability.matchesTopicAndMethod(topic, method)) {
                callback(topic, method, payload, onDismiss, context)
            }
        }
        onMessageListener?.invoke(topic, method, payload, onDismiss, context)
    }

    fun execute(
        screen: WebViewPage,
        onDismiss: (() -> Unit)? = null,
        capabilities: Map<Capability, PluginHandler> = emptyMap(),
        nested: Boolean = false,
        cookies: Map<String, String>? = null,
        onMessageListener: PluginHandler? = null,
        overrideAppDomain: AppDomain? = null,
        leadingAction: ModalAction? = null,
        trailingAction: ModalAction? = null,
        dismissExistingModals: Boolean = false
    ): Deferred<ModalDialog> {
        val deferredModal: CompletableDeferred<ModalDialog> = CompletableDeferred()
        var modal: ModalDialog? = null

        // This is resolved before launching, so a missing config or a null context throws to the
        // caller instead of inside the coroutine.
        val modalTitleResource = resolveCoreConfig().context?.getString(screen.pageTitleRes)
            ?: throw Resources.NotFoundException(
                "String resource not found for id: ${screen.pageTitleRes}"
            )

        // The lambda reads modal when the icon is tapped, so it closes the dialog assigned later
        // in the coroutine. It does nothing once the dialog has been dismissed.
        val trailingAction = trailingAction ?: ModalAction.CloseIcon { dismissModal(modal) }
        val config = VelbeVoConfig(
            titleText = modalTitleResource,
            leadingActionItem = leadingAction,
            trailingActionItem = trailingAction,
            appDomain = overrideAppDomain,
            nested = nested
        )

        coroutineScope.launch {
            // Runs before presenting, so the new modal is not itself dismissed.
            if (dismissExistingModals) {
                resolveVelbeVo().dismissAllModals()
            }

            // The factory lambda receives the context for the web view. Passing { modal } rather
            // than the value lets handlers see the dialog once await assigns it.
            modal = resolveVelbeVo().presentModal(config) {
                buildWebView(
                    it,
                    screen.pageUrl,
                    screen.type,
                    cookies,
                    capabilities,
                    onMessageListener,
                    { modal },
                    overrideAppDomain,
                    screen.urlBlocklist
                )
            }.await()

            // A null result cancels the deferred, so awaiting callers get a cancellation instead
            // of a dialog.
            modal?.run {
                this.setOnDismissListener {
                    onDismiss?.invoke()
                    // Clearing modal makes later close taps do nothing and gives message handlers
                    // null.
                    modal = null
                }
                deferredModal.complete(this)
            } ?: deferredModal.cancel()
        }
        return deferredModal
    }

    companion object {
        /**
         * A lazily created shared instance that uses the service locator and a Main-dispatcher
         * scope, so the coroutine work in execute runs on the main thread.
         */
        val instance: PresentModalWebViewUseCase by lazy {
            PresentModalWebViewUseCase(
                ServiceLocator.instance,
                CoroutineScope(Dispatchers.Main),
                CoreWebViewFactory()
            )
        }
    }
}
