package com.cylanix.libs.prirovo.wallet

import kotlinx.coroutines.flow.Flow

/**
 * Wallet balance visibility contract.
 */
interface WalletBalanceStore {
    /**
     * Observes the wallet balance visibility state.
     */
    fun observeBalance(): Flow<Boolean>

    /**
     * Returns whether wallet balance is currently shown.
     */
    fun getShowBalance(): Boolean

    /**
     * Updates the wallet balance visibility state.
     */
    fun setShowBalance(showBalance: Boolean)
}
