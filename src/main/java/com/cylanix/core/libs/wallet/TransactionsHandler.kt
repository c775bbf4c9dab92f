/*
 * Invoked with a result, it notifies the wallet the page changed, logs the payload and completes
 * the deferred. Further calls notify and log again but keep the first value.
 */
package com.cylanix.core.libs.wallet

import kotlinx.coroutines.CompletableDeferred

internal class TransactionsHandler(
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
