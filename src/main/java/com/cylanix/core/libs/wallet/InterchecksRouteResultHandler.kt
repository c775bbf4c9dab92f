package com.cylanix.core.libs.wallet

import kotlinx.coroutines.CompletableDeferred

/**
 * Handles the result of a page opened for an Interchecks route.
 */
internal class InterchecksRouteResultHandler(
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
        // Runs before completion, so the awaiting coroutine resumes only after the page change is
        // recorded.
        wallet.notifyPageChanged(destination)
        wallet.logger.resolve(destination, result)
        // Later calls cannot replace the first result.
        callback.complete(result)
    }
    //endregion
}
