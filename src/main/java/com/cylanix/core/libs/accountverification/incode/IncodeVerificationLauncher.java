/*
 * Declares starting the Incode flow with return and target URLs, an enabled flag, a deferred
 * String result and a WebViewController.
 */
package com.cylanix.core.libs.accountverification.incode;

import com.cylanix.coremodules.webview.WebViewController;

import kotlinx.coroutines.CompletableDeferred;

public interface IncodeVerificationLauncher {
    void launchIncodeFlow(String returnUrl,
            String targetUrl, boolean enabled, CompletableDeferred<String> jsCallback, WebViewController webViewController);
}
