/*
 * Sealed set of wallet routes, each pairing a path, a string-resource label and a payload.
 * TopUpFunds builds its path from its amounts as query parameters. ResumeFlow uses its source
 * string as the path. success turns a destination into its result value.
 */
package com.cylanix.core.libs.wallet

import androidx.annotation.StringRes

sealed class WalletDestination(
  open val path: String,
  @StringRes val routeId: Int,
  val payload: Any?
) {
  /** Returns the given payload for [TopUpFunds] and [Unit] for every other destination. */
  fun success(payload: Any? = null): Any? = when (this) {
    is TopUpFunds -> payload
    // As a sealed `when` expression, adding a subclass won't compile until it is handled here.
    Deposit,
    ModularDeposit,
    Withdraw,
    TaxInfo,
    Transactions,
    Activity,
    Home -> Unit
    is ResumeFlow -> Unit
  }

  data object Home : WalletDestination("/account", R.string.str_wallet_dest_label_home, Unit)
  data object Deposit : WalletDestination("/account/deposit", R.string.str_wallet_dest_label_deposit, Unit), WalletCallback
  /**
   * Uses the same label resource as Deposit.
   */
  data object ModularDeposit : WalletDestination("/account/deposit/one-click", R.string.str_wallet_dest_label_deposit, Unit), WalletCallback, WalletMarker
  data object Withdraw : WalletDestination("/withdrawals", R.string.str_wallet_dest_label_withdraw, Unit), WalletCallback
  data object TaxInfo : WalletDestination("/account/tax-information", R.string.str_wallet_dest_label_tax_info, Unit)
  data object Transactions : WalletDestination("/account/transactions", R.string.str_wallet_dest_label_transactions, Unit)
  data object Activity : WalletDestination("/account/activity-statement", R.string.str_wallet_dest_label_activity, Unit)
  /**
   * For example, TopUpFunds(5f, 20f) gives the path
   * "/account/deposit/reload-balance?topUpAmount=5.0&balanceRequired=20.0".
   */
  data class TopUpFunds(
    val topUpAmount: Float,
    val balanceRequired: Float,
  ) : WalletDestination(
    "/account/deposit/reload-balance?topUpAmount=$topUpAmount&balanceRequired=$balanceRequired",
    R.string.str_wallet_dest_label_srv, payload = null,
  ), WalletCallback

  /**
   * The getter returns source, the same value passed as the constructor path.
   */
  data class ResumeFlow(val source: String) : WalletDestination(source, R.string.str_wallet_dest_label_resume_flow, Unit) {
    override val path: String
      get() = source
  }
}
