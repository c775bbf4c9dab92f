package com.cylanix.coremodules.webview.plugins;

/**
 * Events and plugin removal are both addressed by plain strings, not typed ids.
 */
public interface PluginMessenger {
    void dispatchEvent(String eventName, String url);

    void removePlugin(String url);
}
