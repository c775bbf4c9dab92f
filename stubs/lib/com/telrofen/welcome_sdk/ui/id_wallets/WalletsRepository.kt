// Stand-in for the ID vendor's wallets add-on (Google Wallet ID request and credential upload, not served).
package com.telrofen.welcome_sdk.ui.id_wallets

import android.app.Activity
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess

class WalletsRepository(
    private val welcomeRepository: IncodeWelcomeRepository,
    private val walletsWrapper: WalletsWrapper,
) {
    suspend fun requestGoogleWallet(activity: Activity, requestJson: String): WalletsWrapper.Result =
        walletsWrapper.requestGoogleWallet(activity, requestJson)

    /** No credential can have come from a wallet on this host: the upload is refused. */
    suspend fun sendGoogleWalletCredential(credential: String): ResponseSuccess = ResponseSuccess(false)
}
