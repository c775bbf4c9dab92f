package com.cylanix.core.libs.wallet

import kotlinx.coroutines.CancellationException

internal class LoggedAsyncResult(
    private val wallet: Wallet,
    private val block: suspend () -> Any?
) {

    //region ======= Members ==============================================================================
    suspend fun run() = try {
        // Any Throwable thrown by block yields null instead of propagating; a cancellation goes on.
        block()
    }
    catch (cancellation: CancellationException) {
        throw cancellation
    }
    catch (throwable: Throwable) {
        null
    }
    //endregion
}
