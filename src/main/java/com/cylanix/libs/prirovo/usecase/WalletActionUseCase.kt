package com.cylanix.libs.prirovo.usecase

import app.prirovo.config.Action
import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import app.ioc.CoreIoC
import com.cylanix.core.libs.wallet.contract.WalletService
import kotlinx.coroutines.Deferred

/**
 * This class has the dependencies required to perform wallet actions
 *
 */
class WalletActionUseCase(private val coreIoC: CoreIoC) {

    private val coreConfig
        get() = coreIoC.resolve(CoreConfig2::class.java)
                ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    private val wallet
        get() = coreIoC.resolve(WalletService::class.java)
                ?: throw IllegalArgumentException("Please ensure that IWallet is registered on CoreIoC")

    /**
     * Runs the wallet action through the wallet service.
     *
     * @param action [Action]
     * @param appDomain a product identifier with optional region information
     */
    fun dispatch(action: Action.Wallet2, appDomain: AppDomain2?): Deferred<*>? {
        val domain = appDomain ?: coreConfig.config?.appDomain
        val deferred = when (action) {
            is Action.Wallet2.Cashier -> wallet.showActivityAsync(domain)
            is Action.Wallet2.Promotions -> wallet.depositFundsAsync(domain)
            is Action.Wallet2.Bonuses -> wallet.showAccountHomeAsync(domain)
            is Action.Wallet2.Help -> wallet.modularDepositAsync(domain)
            is Action.Wallet2.Settings2 -> wallet.showTransactionsAsync(domain)
            is Action.Wallet2.Withdraw -> wallet.withdrawFundsAsync(domain)
            is Action.Wallet2.TaxCenter -> wallet.showTaxAsync(domain)
        }
        return if (action is Action.Wallet2.Promotions || action is Action.Wallet2.Withdraw) {
            deferred // only these two hand their result back to the caller
        } else null
    }
}
