/*
 * Contract for what comes out of a web view: raw messages, log lines, load progress, visibility
 * changes and navigation requests.
 */
package com.cylanix.coremodules.webview;

public interface WebViewMessageHandler {
    void onMessage(String rawMessage);
    void onLog(String level, String message);
    void onProgress(int percent, String url);
    void onVisibilityChanged(boolean visible, boolean animated);
    void onNavigate(String destination, String method, String scheme, String state);
}
