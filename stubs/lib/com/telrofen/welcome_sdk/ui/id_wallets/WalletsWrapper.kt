// Stand-in for the ID vendor's wallets add-on (Google Wallet ID request, not served): no wallet app answers on this host.
package com.telrofen.welcome_sdk.ui.id_wallets

import android.app.Activity

class WalletsWrapper {
    sealed interface Result {
        data class Success(val credentialJson: String) : Result
        data object Cancelled : Result
        data class Failure(val error: Throwable) : Result
    }

    suspend fun requestGoogleWallet(activity: Activity, requestJson: String): Result =
        Result.Failure(IllegalStateException("No wallet app on this device"))
}
