/*
 * Groups deposit and withdraw flags, the main balance item with its info dialog and details
 * action, and further wallet items.
 */
package app.prirovo.config

data class WalletConfig(
    val enableDeposit: Boolean,
    val enableWithdraw: Boolean,
    val mainBalanceItem: WalletItem,
    val mainBalanceInfoDialog: PlayableBalanceInfoDialog,
    val balanceDetailsCta: BalanceDetailsCta,
    val walletItems: List<WalletItem>,
    val enableMultiWallet: Boolean,
)
