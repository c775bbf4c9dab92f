/*
 * When invoked with a result, this handler tells the wallet the page changed, logs the payload,
 * then completes the deferred. A later call still notifies and logs, but the first value stays.
 */
package com.cylanix.core.libs.wallet

import kotlinx.coroutines.CompletableDeferred

internal class AccountHomeHandler(
    private val wallet: Wallet,
    private val destination: WalletDestination,
    private val callback: CompletableDeferred<Any?>,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        onResult(result)
    }

    private fun onResult(result: Any?) {
        wallet.notifyPageChanged(destination)
        wallet.logger.logPayload(destination, result)
        callback.complete(result)
    }
}
