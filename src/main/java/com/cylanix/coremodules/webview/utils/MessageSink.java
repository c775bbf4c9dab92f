/*
 * Single-method contract that posts one string, named url, as a message.
 */
package com.cylanix.coremodules.webview.utils;

public interface MessageSink {
    void postMessage(String url);
}
