/*
 * Read-only pair made of a session id and a token.
 */
package com.cylanix.coremodules.webview;

public interface SessionCredentials {
    String getSessionId();
    String getToken();
}
