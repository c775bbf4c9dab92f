package com.cylanix.core.libs.wallet.contract

import app.config3.AppDomain2 as AppDomain
import app.wallet.BalanceAggregate
import app.wallet.ParsedBalance
import app.wallet.ProductFilterEntry
import kotlinx.coroutines.Deferred

/**
 * The wallet as other modules and JS see it (registered on CoreIoC under this type). Lists are null
 * when the backend could not be read; pages complete when they are closed.
 */
interface WalletService {
    fun getBalancesAsync(): Deferred<Set<ParsedBalance>?>

    fun getDynamicBalancesAsync(vararg contexts: String, appDomain: AppDomain?): Deferred<List<BalanceAggregate>?>

    fun getFreeBetsAsync(): Deferred<Set<ProductFilterEntry>?>

    fun showTransactionsAsync(appDomain: AppDomain?): Deferred<Unit>

    fun showAccountHomeAsync(appDomain: AppDomain?): Deferred<Unit>

    fun depositFundsAsync(appDomain: AppDomain?): Deferred<Unit>

    fun withdrawFundsAsync(appDomain: AppDomain?): Deferred<Unit>

    fun modularDepositAsync(appDomain: AppDomain?): Deferred<Unit>

    fun showActivityAsync(appDomain: AppDomain?): Deferred<Unit>

    fun showTaxAsync(appDomain: AppDomain?): Deferred<Unit>

    fun topUpFundsAsync(balanceRequired: Float, topUpAmount: Float, appDomain: AppDomain?): Deferred<Float?>
}
