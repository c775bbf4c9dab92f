package com.cylanix.lib.corewebview.react;

import com.cylanix.coremodules.webview.plugins.WebViewPlugin;

import plugin.PluginLogger;

public interface ReactPlugin extends WebViewPlugin {
    /**
     * Has no default implementation, so every ReactPlugin must supply it.
     */
    PluginLogger getEventSink();
}
