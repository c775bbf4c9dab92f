/*
 * Sends the notifier the refunds-interchecks path with the incoming link appended, and always
 * returns true.
 */
package com.cylanix.core.libs.wallet

import deeplink2.DeepLinkPayload

internal suspend fun Wallet.registerRefundsInterchecks(
    deepLinkPayload: DeepLinkPayload
): Boolean {
    this.interchecksNotifier("/payout/refunds-interchecks" + deepLinkPayload.incomingLink)
    return true
}
