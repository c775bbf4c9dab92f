/*
 * Pairs a button label with the Action that a balance-details call-to-action carries.
 */
package app.prirovo.config

data class BalanceDetailsCta(val label: String, val action: Action)
