/*
 * Contract for session state keyed by AppDomain2. bind attaches a domain, observeState streams its
 * SessionCredentials as a Flow, and loadState fetches them asynchronously as a Deferred.
 */
package com.cylanix.coremodules.webview;

import app.config3.AppDomain2;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.Flow;

public interface WebViewRepository {
    void bind(AppDomain2 domain);
    Flow<SessionCredentials> observeState(AppDomain2 domain);
    Deferred<SessionCredentials> loadState(CoreWebViewAuthState state, AppDomain2 domain);
}
