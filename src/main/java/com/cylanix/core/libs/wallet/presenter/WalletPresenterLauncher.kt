package com.cylanix.core.libs.wallet.presenter

import app.config3.AppDomain2
import com.cylanix.core.libs.wallet.WalletDestination

interface WalletPresenterLauncher {
    /**
     * Suspends while the page is presented; the callback is passed along with domain and
     * destination.
     */
    suspend fun launchPresenter(appDomain: AppDomain2?, destination: WalletDestination, callback: (Any?) -> Unit)
}
