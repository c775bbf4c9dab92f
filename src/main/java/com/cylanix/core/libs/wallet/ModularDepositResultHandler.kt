/*
 * Serves as a one-argument result callback: each invocation tells the wallet the destination's
 * page changed, logs the result against that destination, then completes the deferred a caller
 * awaits.
 */
package com.cylanix.core.libs.wallet

import kotlinx.coroutines.CompletableDeferred

internal class ModularDepositResultHandler(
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
        // Done last so awaiters resume after notifying and logging; a later call cannot replace
        // the first value.
        callback.complete(result)
    }
    //endregion
}
