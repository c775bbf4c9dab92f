/*
 * Hands the payload's incoming link to the AccountRequest deep-link handler only, then returns
 * true.
 */
package com.cylanix.core.libs.wallet

import com.cylanix.core.libs.wallet.braintree.paypal.AccountRequest
import deeplink2.DeepLinkPayload

internal class DeepLinkRegistration2(
    private val payload: DeepLinkPayload
) {

    //region ======= Members ==============================================================================
    suspend fun run() = payload.run {
        AccountRequest.handleDeepLink(incomingLink)
        // As the run block's last expression, this becomes run's result.
        true
    }
    //endregion
}
