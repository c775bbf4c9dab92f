/*
 * Exposes the capabilities string to page JavaScript and reports the fixed namespace "coreWebView"
 * through getNamespace.
 */
package com.cylanix.coremodules.webview.bridge

import android.webkit.JavascriptInterface
import capabilities.CapabilitiesUseCase

class CapabilitiesBridge(
    private val capabilitiesUseCase: CapabilitiesUseCase
) {
    @JavascriptInterface
    fun getNativeCapabilities(): String {
        return capabilitiesUseCase.capabilities()
    }

    fun getNamespace() = namespace

    private val namespace = "coreWebView"
}
