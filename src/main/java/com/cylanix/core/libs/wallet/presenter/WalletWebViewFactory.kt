package com.cylanix.core.libs.wallet.presenter

import android.content.Context
import app.config3.AppDomain2
import com.cylanix.core.libs.wallet.WalletDestination
import com.cylanix.coremodules.webview.CoreWebView

interface WalletWebViewFactory {
    /**
     * Builds the web view showing the destination's page; [onCompletion] gets the page's result.
     */
    fun createWebView(context: Context, page: WalletDestination, appDomain: AppDomain2?, onCompletion: (Any?) -> Unit): CoreWebView
}
