/*
 * Binds one credential string to a repository so a caller can submit it later from a coroutine.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a scanned Google Wallet credential through the [WalletsRepository].
 */
internal class CredentialSender(
    private val repository: WalletsRepository,
    private val credential: String,
) {

    /**
     * Suspends until the repository returns its success result for the stored credential.
     */
    suspend fun runSuspend(scope: CoroutineScope): ResponseSuccess =
        repository.sendGoogleWalletCredential(credential)
}
