/*
 * Exposes the PriroVo methods on the account-hub bridge and routes each call. A known method name
 * is handled in the given scope by the message handler, together with the web view's app domain.
 * The handler's result either completes or cancels the promise.
 */
package com.cylanix.libs.prirovo.plugins

import com.cylanix.coremodules.webview.plugins.Capability as Bridge
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import handlers.MessageHandler
import plugin.PluginHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class PriroVoPlugin(
    private val scope: CoroutineScope,
    private val priroVoMessageHandler: MessageHandler
) : WebViewPlugin {

    companion object;

    override val id = "cylanix/account-hub/plugin"
    /**
     * The allowed method names come from the enum, so a new PriroVoMethod case is exposed on
     * bridge version 1 without any other change.
     */
    override val allowedMethods = setOf(
        Bridge(
            "cylanix/account-hub/plugin",
            1,
            PriroVoMethod.values().map { it.rawValue }.toSet()
        )
    )

    /**
     * An unknown method cancels the promise at once, without launching anything. A handler failure
     * cancels it with only the failure's message. A null promise drops the result.
     */
    override val retryPolicy = PluginHandler { webView, _, method, payload, promise ->
        val priroVoMethod = PriroVoMethod.fromRawValue(method)
        if (priroVoMethod != null) {
            scope.launch {
                // The app domain is read when the launched block runs and may be null.
                val appDomain = webView.config?.appDomain
                priroVoMessageHandler.invoke(priroVoMethod, payload, appDomain)
                    .onSuccess { response -> promise?.complete(response) }
                    .onFailure { error -> promise?.cancel(CancellationException(error.message)) }
            }
        } else {
            promise?.cancel(CancellationException(OnMessagingError.MethodNotHandled.message))
        }
    }
}
