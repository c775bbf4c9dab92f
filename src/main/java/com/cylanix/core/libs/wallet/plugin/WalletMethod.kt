/*
 * Lists the wallet operations the plugin handles. Each is paired with the raw method string that
 * identifies it in incoming messages and a label used in log messages. fromRawValue maps an
 * incoming string back to its entry.
 */
package com.cylanix.core.libs.wallet.plugin

enum class WalletMethod(
    val rawValue: String,
    val loggerName: String
) {
    DepositFunds(rawValue = "depositFundsAsync", loggerName = "Deposit flow"),
    ModularDeposit(rawValue = "modularDepositAsync", loggerName = "Modular deposit flow"),
    WithdrawFunds(rawValue = "withdrawFundsAsync", loggerName = "Withdraw flow"),
    ShowTransactions(rawValue = "showTransactionsAsync", loggerName = "Show transactions flow"),
    ShowActivity(rawValue = "showActivityAsync", loggerName = "Activity flow"),
    ShowAccountHome(rawValue = "showAccountHomeAsync", loggerName = "Account home flow"),
    ShowTax(rawValue = "showTaxAsync", loggerName = "Tax information flow"),
    GetBalances(rawValue = "getBalancesAsync", loggerName = "Get balances"),
    GetFreeBets(rawValue = "getFreeBetsAsync", loggerName = "Get Free Bets"),
    GetDynamicBalances(rawValue = "getDynamicBalancesAsync", loggerName = "Get dynamic balances"),
    TopUpFunds(rawValue = "topUpFundsAsync", loggerName = "Top up");

    companion object {
        /**
         * Built once when the enum is initialised. Every rawValue is distinct, so each entry has
         * exactly one key.
         */
        private val byRawValue: Map<String, WalletMethod> = entries.associateBy { it.rawValue }
        /**
         * The match is exact and case-sensitive, and an unknown string returns null rather than
         * throwing.
         */
        fun fromRawValue(value: String): WalletMethod? = byRawValue[value]
    }
}
