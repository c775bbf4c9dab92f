package com.cylanix.coremodules.webview.plugins;

/**
 * Events and loaded urls are both passed as plain strings, not typed ids.
 */
public interface PluginMessenger {
    void dispatchEvent(String eventName, String url);

    void dispatchUrlLoaded(String url);
}
