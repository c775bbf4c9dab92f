/*
 * Sends the payload's incoming link only to the UserProvider deep-link handler, then returns true.
 */
package com.cylanix.core.libs.wallet

import com.cylanix.core.libs.wallet.braintree.venmo.UserProvider
import deeplink2.DeepLinkPayload

internal class DeepLinkRegistration5(
    private val payload: DeepLinkPayload
) {

    //region ======= Members ==============================================================================
    suspend fun run() = payload.run {
        UserProvider.handleDeepLink(incomingLink)
        // Last expression of the run block, so run yields it if nothing throws.
        true
    }
    //endregion
}
