/*
 * Passes the payload's incoming link to the AccountRequest and UserProvider deep-link handlers in
 * turn, then returns true.
 */
package com.cylanix.core.libs.wallet

import com.cylanix.core.libs.wallet.braintree.paypal.AccountRequest
import com.cylanix.core.libs.wallet.braintree.venmo.UserProvider
import deeplink2.DeepLinkPayload

internal class DeepLinkRegistration1(
    private val payload: DeepLinkPayload
) {

    //region ======= Members ==============================================================================
    suspend fun run() = payload.run {
        AccountRequest.handleDeepLink(incomingLink)
        // Reached only if the AccountRequest call above returns without throwing.
        UserProvider.handleDeepLink(incomingLink)
        true
    }
    //endregion
}
