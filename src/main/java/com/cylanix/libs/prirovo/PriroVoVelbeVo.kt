/*
 * Shows web content in a modal. present launches a coroutine that asks the IModalPresenter
 * resolved from CoreIoC for a modal, giving it a callback that builds an authenticated CoreWebView
 * for source without header or footer. Once the modal is ready, onCompletion becomes its dismiss
 * listener. The modal and the web view both take the caller's appDomain, or the ICoreConfig domain
 * when it is null.
 */
package com.cylanix.libs.prirovo

import android.content.Context
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.CoreWebViewAuthState
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import modal.IModalPresenter
import app.modal.VelbeVoConfig
import app.web.CoreWebViewConfig
import webviewfactory.ContextProvider

class PriroVoVelbeVo(
    private val coreIoC: CoreIoC,
    private val coreWebViewFactory: ContextProvider,
    private val coroutineScope: CoroutineScope,
) : DialogPresenter {

    private fun buildWebView(
        context: Context,
        source: String,
        appDomain: AppDomain?,
    ): CoreWebView {
        // A new web view is created each time the modal presenter calls back with a Context.
        val webView = coreWebViewFactory.create(context)
        webView.setSource(source)
        webView.setConfig(
            CoreWebViewConfig(
                authMode = CoreWebViewAuthState.AuthRequired,
                showHeader = false,
                showFooter = false,
                appDomain = appDomain ?: coreConfig.config?.appDomain,
            ),
        )
        return webView
    }

    /**
     * Resolved again on every access, so ICoreConfig must be registered before present or
     * buildWebView runs; if it is missing, requireNotNull throws IllegalArgumentException with
     * this message.
     */
    private val coreConfig: ICoreConfig
        get() = requireNotNull(coreIoC.resolve(ICoreConfig::class.java)) {
            "Please ensure that ICoreConfig is registered on CoreIoC"
        }

    private val velbeVo: IModalPresenter
        get() = requireNotNull(coreIoC.resolve(IModalPresenter::class.java)) {
            "Please ensure that IModalPresenter is registered on CoreIoC"
        }

    override fun present(
        source: String,
        titleText: String,
        appDomain: AppDomain?,
        onCompletion: () -> Unit,
    ) {
        coroutineScope.launch {
            // await suspends until the modal exists, so the dismiss listener is set only
            // afterwards; if presentModal or await throws, onCompletion is never attached.
            velbeVo.presentModal(
                VelbeVoConfig(
                    titleText,
                    appDomain = appDomain ?: coreConfig.config?.appDomain,
                ),
                { context ->
                    buildWebView(context, source, appDomain)
                },
            ).await().setOnDismissListener(onCompletion)
        }
    }
}
