package com.cylanix.core.libs.wallet.presenter;

import android.content.Context;

import app.config3.AppDomain2;

import com.cylanix.core.libs.wallet.WalletDestination;
import com.cylanix.coremodules.webview.CoreWebView;

import kotlin.jvm.functions.Function1;

public interface WalletWebViewFactory {
    /**
     * Destination, domain and the Function1 all pass to the factory; their use is left to
     * implementations.
     */
    CoreWebView createWebView(Context context, WalletDestination walletDestination, AppDomain2 appDomain, Function1 function1);
}
