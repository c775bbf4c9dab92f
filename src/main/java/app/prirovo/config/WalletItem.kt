/*
 * Value type for one wallet entry: id, label, display flags, lock flag and an integer order.
 */
package app.prirovo.config

data class WalletItem(
    val id: String,
    val label: String,
    val showBalanceIfZero: Boolean,
    val isNested: Boolean,
    val order: Int,
    val multiWalletLabel: String?,
    val isSecondaryWalletLocked: Boolean
)
