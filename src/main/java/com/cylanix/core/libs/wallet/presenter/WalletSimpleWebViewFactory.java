/*
 * Declares a factory that builds a CoreWebView for a given Android Context.
 */
package com.cylanix.core.libs.wallet.presenter;

import android.content.Context;

import com.cylanix.coremodules.webview.CoreWebView;

public interface WalletSimpleWebViewFactory {
    CoreWebView createSimpleWebView(Context context);
}
