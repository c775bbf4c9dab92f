package com.cylanix.coremodules.webview.bridge

import android.webkit.JavascriptInterface
import com.cylanix.coremodules.webview.WebViewMessageHandler

/**
 * Bridge for direct JavaScript message handling.
 * Forwards onMessage calls from window.CoreWebViewAndroid.
 */
class CoreWebViewAndroidBridge(
    private val viewModel: WebViewMessageHandler
) {
    /**
     * The uuid may be null, which means the caller does not expect a promise to be resolved.
     */
    @JavascriptInterface
    fun onMessage(topic: String, method: String, payload: String?, uuid: String?) {
        viewModel.onNavigate(topic, method, payload, uuid)
    }
    val name = "CoreWebViewAndroid"
}
