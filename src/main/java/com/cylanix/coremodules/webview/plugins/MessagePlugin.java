/*
 * Extends plugin registration with a list of required plugins and a message handler that takes the
 * controller, topic, method, payload and a CompletableDeferred<String> callback.
 */
package com.cylanix.coremodules.webview.plugins;

import com.cylanix.coremodules.webview.WebViewController;

import java.util.List;

import kotlinx.coroutines.CompletableDeferred;

public interface MessagePlugin extends PluginRegistrar {
    List<WebViewPlugin> getRequiredPlugins();

    void handleMessage(WebViewController webViewController, String topic, String method, String payload, CompletableDeferred<String> callback);
}
