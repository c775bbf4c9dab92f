/*
 * Defines the closed set of actions that MenuItem and BalanceDetailsCta can carry, so a `when`
 * over Action must handle every case. Wallet2 and NavigationAction add closed subgroups of their
 * own.
 */
package app.prirovo.config

/**
 *  Sealed grouping for all supported actions.
 */
sealed interface Action {
    data class Delegated(val pageId: String) : Action

    object Back : Action

    object NoOp : Action

    /**
     * The label may be null, and refreshUponCompletion stays false unless a caller sets it.
     */
    data class Link(
        val url: String,
        val label: String?,
        val openExternal: Boolean,
        val refreshUponCompletion: Boolean = false,
    ) : Action

    sealed interface Wallet2 : Action {
        object Bonuses : Wallet2

        object Cashier : Wallet2

        object Help : Wallet2

        object Promotions : Wallet2

        /**
         * Withdraw is the only wallet action that carries data: a flag for the secondary card.
         */
        data class Withdraw(
            val isSecondaryCard: Boolean,
        ) : Wallet2

        object Settings2 : Wallet2

        object TaxCenter : Wallet2
    }

    data class CustomItem(val itemId: String) : Action

    sealed interface NavigationAction : Action {
        object Refresh : NavigationAction

        object Dismiss : NavigationAction
    }
}
