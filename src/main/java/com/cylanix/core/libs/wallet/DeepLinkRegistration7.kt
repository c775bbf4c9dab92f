/*
 * Routes the payload's incoming link into the Interchecks flow, using a top-up page built from
 * amounts taken from the link when the wallet reports a top-up amount route, and the deposit funds
 * page otherwise, then returns true.
 */
package com.cylanix.core.libs.wallet

import deeplink2.DeepLinkPayload

internal class DeepLinkRegistration7(
    private val wallet: Wallet,
    private val payload: DeepLinkPayload
) {

    //region ======= Members ==============================================================================
    suspend fun run() = payload.run {
        val shouldShowAmounts = wallet.isTopUpAmountRouteStatic(incomingLink)
        if (shouldShowAmounts) {
            // The pair from getTopUpAmounts is destructured in order, first as minimum, second as
            // maximum.
            val (minimum, maximum) = wallet.getTopUpAmounts(incomingLink)
            wallet.handleInterchecksRouteStatic(
                url = incomingLink,
                lazy = wallet.createTopUpLazyStatic(minimum, maximum)
            )
        }
        else {
            wallet.handleInterchecksRouteStatic(
                url = incomingLink,
                lazy = wallet.depositFundsLazy
            )
        }

        true
    }
    //endregion
}
