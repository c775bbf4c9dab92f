package com.cylanix.coremodules.webview.bridge

import android.webkit.JavascriptInterface
import com.cylanix.coremodules.webview.WebViewMessageHandler

/**
 * Forwards all JavaScript messages for a single [namespace] to the [WebViewMessageHandler].
 */
data class GenericMessageBridge(
    private val namespace: String,
    private val viewModel: WebViewMessageHandler
) {

    fun getNamespace() = namespace

    @JavascriptInterface
    fun postMessage(payload: String?) {
        // Every payload is sent with the namespace as topic, method "POST" and no uuid, so no
        // promise is ever resolved for it.
        viewModel.onNavigate(namespace, "POST", payload, null)
    }
}
