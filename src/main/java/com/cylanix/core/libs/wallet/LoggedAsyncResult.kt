package com.cylanix.core.libs.wallet

internal class LoggedAsyncResult(
    private val wallet: Wallet,
    private val block: suspend () -> Any?
) {

    //region ======= Members ==============================================================================
    suspend fun run() = try {
        // Any Throwable thrown by block yields null instead of propagating.
        block()
    }
    catch (throwable: Throwable) {
        null
    }
    //endregion
}
