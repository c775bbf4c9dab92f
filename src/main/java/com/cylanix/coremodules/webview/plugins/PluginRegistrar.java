/*
 * Single-method contract that accepts a WebViewPlugin for registration.
 */
package com.cylanix.coremodules.webview.plugins;

public interface PluginRegistrar {
    void registerPlugin(WebViewPlugin webViewPlugin);
}
