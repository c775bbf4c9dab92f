/*
 * Maps a wallet destination, plus an optional payload on open, to a Spec holding the event name,
 * template id and template arguments that the logger formats. TopUpFunds and ModularDeposit get
 * their own templates and names. Every other destination goes through buildSpec, which puts a
 * page-name id and an opened or closed verb id into one shared page-action template. Both lookup
 * helpers throw for TopUpFunds and ModularDeposit, so those two cases must stay matched before the
 * else branch in openSpec and closeSpec.
 */
package com.cylanix.core.libs.wallet.logging

import com.cylanix.core.libs.wallet.WalletDestination
import com.cylanix.core.libs.wallet.WalletStringIds

internal object PageSpecs {
    /**
     * args may mix plain values with Int string ids, which the logger resolves to text before
     * filling resId.
     */
    data class Spec(
        val eventName: String,
        val resId: Int,
        val args: List<Any?>,
    )

    fun openSpec(page: WalletDestination, payload: Any?): Spec {
        return when (page) {
            is WalletDestination.TopUpFunds -> {
                // The payload type picks the template: a Float such as 25.0f uses the amount
                // template with args [25.0], a String uses the text template, and anything else,
                // null included, logs the text template with "Unknown".
                when (payload) {
                    is Float -> {
                        Spec(
                            "TopUpFunds",
                            WalletStringIds.topUpOpenedWithAmount,
                            listOf(payload),
                        )
                    }
                    is String -> {
                        Spec(
                            "TopUpFunds",
                            WalletStringIds.topUpOpenedWithText,
                            listOf(payload),
                        )
                    }
                    else -> {
                        Spec(
                            "TopUpFunds",
                            WalletStringIds.topUpOpenedWithText,
                            listOf("Unknown"),
                        )
                    }
                }
            }

            is WalletDestination.ModularDeposit -> {
                Spec(
                    "ModularDeposit",
                    WalletStringIds.modularDepositOpened,
                    emptyList(),
                )
            }

            else -> buildSpec(page, WalletStringIds.pageOpened)
        }
    }

    fun closeSpec(page: WalletDestination): Spec {
        return when (page) {
            is WalletDestination.TopUpFunds -> {
                // On close the arguments come from the destination itself, top-up amount then
                // required balance, not from a payload.
                Spec(
                    "TopUpFunds",
                    WalletStringIds.topUpClosed,
                    listOf(page.topUpAmount, page.balanceRequired),
                )
            }
            is WalletDestination.ModularDeposit -> {
                Spec(
                    "ModularDeposit",
                    WalletStringIds.modularDepositClosed,
                    emptyList(),
                )
            }
            else -> buildSpec(page, WalletStringIds.pageClosed)
        }
    }

    private fun buildSpec(
        page: WalletDestination,
        verbResId: Int,
    ): Spec {
        val eventName = pageEventName(page)
        val resId = pageResId(page)
        // args are two string ids, not text; closing the tax page gives name ShowTax and args
        // [pageTax, pageClosed], which the logger resolves before filling pageActionLog.
        return Spec(
            eventName = eventName,
            resId = WalletStringIds.pageActionLog,
            args = listOf(resId, verbResId),
        )
    }

    /**
     * This when is an expression with no else branch, so it must cover every destination; a new
     * destination must be added here and in pageResId.
     */
    private fun pageEventName(page: WalletDestination): String {
        return when (page) {
            is WalletDestination.Home -> "ShowAccountHome"
            is WalletDestination.Activity -> "ShowActivity"
            is WalletDestination.TaxInfo -> "ShowTax"
            is WalletDestination.Transactions -> "ShowTransactions"
            is WalletDestination.Deposit -> "DepositFunds"
            is WalletDestination.ModularDeposit ->
                error("ModularDeposit is handled explicitly in open/close specs")
            is WalletDestination.Withdraw -> "WithdrawFunds"
            is WalletDestination.TopUpFunds ->
                error("TopUpFunds is handled explicitly in open/close specs")
            is WalletDestination.ResumeFlow -> "ResumeFlow"
        }
    }

    /**
     * Returns a page-name id that the logger turns into text later.
     */
    private fun pageResId(page: WalletDestination): Int {
        return when (page) {
            is WalletDestination.Home -> WalletStringIds.pageAccountHome
            is WalletDestination.Activity -> WalletStringIds.pageActivity
            is WalletDestination.TaxInfo -> WalletStringIds.pageTax
            is WalletDestination.Transactions -> WalletStringIds.pageTransactions
            is WalletDestination.Deposit -> WalletStringIds.pageDeposit
            is WalletDestination.ModularDeposit ->
                error("ModularDeposit is handled explicitly in open/close specs")
            is WalletDestination.Withdraw -> WalletStringIds.pageWithdraw
            is WalletDestination.TopUpFunds ->
                error("TopUpFunds is handled explicitly in open/close specs")
            is WalletDestination.ResumeFlow -> WalletStringIds.pageResumeFlow
        }
    }
}
