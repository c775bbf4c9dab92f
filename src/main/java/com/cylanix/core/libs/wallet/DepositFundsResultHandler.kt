/*
 * Acts as a result callback: invoking it with a page's result notifies the wallet of the
 * destination's page change, logs the result, then completes the awaited deferred.
 */
package com.cylanix.core.libs.wallet

import kotlinx.coroutines.CompletableDeferred

internal class DepositFundsResultHandler(
    private val wallet: Wallet,
    private val destination: WalletDestination,
    private val callback: CompletableDeferred<Any?>
) : (Any?) -> Unit {

    //region ======= Overrides ============================================================================
    override fun invoke(result: Any?) {
        handleResult(result)
    }
    //endregion

    //region ======= Members ==============================================================================
    fun handleResult(result: Any?) {
        wallet.notifyPageChanged(destination)
        wallet.logger.resolve(destination, result)
        // A repeated call keeps the first value, since complete on an already completed deferred
        // returns false.
        callback.complete(result)
    }
    //endregion
}
