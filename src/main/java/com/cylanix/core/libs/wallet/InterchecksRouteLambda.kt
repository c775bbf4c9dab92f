package com.cylanix.core.libs.wallet

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Opens the resume-flow page for an Interchecks route.
 */
internal class InterchecksRouteLambda(
    private val wallet: Wallet,
    private val url: String
) {

    //region ======= Members ==============================================================================
    suspend fun run() {
        val tag = WalletDestination.ResumeFlow(url)

        // Initialization finishes before launch, while the caller is still suspended.
        wallet.ensureInitialized()
        // run() returns once this is launched; it does not wait for the page result.
        wallet.coroutineScope.launch {
            val deferred = CompletableDeferred<Any?>()
            wallet.logger.log(tag)
            // The same destination is logged, presented and handed to the result handler.
            wallet.walletPresenter.launchPresenter(
                appDomain = null,
                destination = tag,
                callback = InterchecksRouteResultHandler(wallet, tag, deferred)
            )
            // Suspends until the presented page reports its result
            deferred.await()
        }
    }
    //endregion
}
