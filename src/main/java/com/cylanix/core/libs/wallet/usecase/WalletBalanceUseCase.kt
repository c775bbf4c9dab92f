/*
 * Reads the free bets, either parsed into entries or as raw text.
 */
package com.cylanix.core.libs.wallet.usecase

import app.wallet.ProductFilterEntry

interface WalletBalanceUseCase {
    /**
     * Both methods suspend.
     */
    suspend fun getFreeBets(): Set<ProductFilterEntry>?

    suspend fun getFreeBetsRaw(): String?
}
