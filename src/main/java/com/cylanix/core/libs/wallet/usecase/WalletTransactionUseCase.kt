package com.cylanix.core.libs.wallet.usecase

import app.config3.AppDomain2
import app.wallet.BalanceAggregate
import app.wallet.ParsedBalance

interface WalletTransactionUseCase {
    /**
     * All four methods suspend; the dynamic ones take the context ids and the domain.
     */
    suspend fun getDynamicBalancesRaw(vararg raw: String, appDomain: AppDomain2?): String?

    suspend fun getBalances(): Set<ParsedBalance>?

    suspend fun getBalancesRaw(): String?

    suspend fun getDynamicBalances(vararg wrappers: String, appDomain: AppDomain2?): List<BalanceAggregate>?
}
