package com.cylanix.coremodules.webview.utils

import android.webkit.WebView
import com.cylanix.coremodules.webview.ConfigurableWebView

object WebViewUtils {
    /** True once the web view has been destroyed (its callbacks may still arrive). */
    fun isWebViewInstanceDestroyed(view: WebView?): Boolean = (view as? ConfigurableWebView)?.isDestroyed == true
}
