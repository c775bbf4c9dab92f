/*
 * Describes the wallet card as idle, hidden, or loaded with balances, deposit and withdraw flags,
 * and a details action.
 */
package com.cylanix.libs.prirovo.state

import app.prirovo.config.Action
import app.prirovo.config.PlayableBalanceInfoDialog as BalanceInfoDialog

sealed interface WalletState {
    object Idle : WalletState
    object Hidden : WalletState
    /**
     * A balance row; unlike Loaded, it does not implement WalletState.
     */
    data class WalletBalance(
        val label: String,
        val value: String,
        val isNested: Boolean,
        val locked: Boolean,
    )
    /**
     * Has its own visible flag, apart from the Hidden state.
     */
    data class Loaded(
        val role: CardRole,
        val playableBalanceLabel: String,
        val playableBalanceValue: String,
        val visible: Boolean,
        val balances: List<WalletBalance>,
        val hasDeposit: Boolean,
        val hasWithdraw: Boolean,
        val playableBalanceInfo: BalanceInfoDialog,
        val balanceDetailsLabel: String,
        val balanceDetailsAction: Action,
    ) : WalletState
}
