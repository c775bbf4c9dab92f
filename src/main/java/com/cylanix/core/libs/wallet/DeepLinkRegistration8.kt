/*
 * Routes the payload's incoming link into the Interchecks flow with the wallet's withdraw funds
 * page, then returns true.
 */
package com.cylanix.core.libs.wallet

import deeplink2.DeepLinkPayload

internal class DeepLinkRegistration8(
    private val wallet: Wallet,
    private val payload: DeepLinkPayload
) {

    //region ======= Members ==============================================================================
    suspend fun run() = payload.run {
        // Unlike DeepLinkRegistration7, no route test is made, so every link gets the withdraw
        // page.
        wallet.handleInterchecksRouteStatic(
            url = incomingLink,
            lazy = wallet.withdrawFundsLazy
        )

        true
    }
    //endregion
}
