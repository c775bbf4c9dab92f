package com.cylanix.coremodules.webview;

import app.config3.AppDomain2;

import kotlinx.coroutines.U_2;
import kotlinx.coroutines.flow.e_2;

/**
 * bind, observeState and loadState are each keyed by an AppDomain2.
 */
public interface WebViewRepository {
    void bind(AppDomain2 domain);
    e_2 observeState(AppDomain2 domain);
    U_2 loadState(CoreWebViewAuthState state, AppDomain2 domain);
}
