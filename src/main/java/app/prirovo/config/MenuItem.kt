/*
 * Describes one menu entry: its Action, its display fields, an integer order and optional nested
 * MenuItems, so menus can form a tree.
 */
package app.prirovo.config

data class MenuItem(
    val id: String,
    val action: Action,
    val preAlert: PreAlert?,
    val label: String,
    val order: Int,
    val leadingIcon: String?,
    val trailingIcon: String?,
    val nestedItems: List<MenuItem>?,
    val tint: String?,
    val eventName: String?,
    val isVipItem: Boolean,
    val bonusesOperand: String?,
    val decorators: List<*>?,
    val linkUrl: String?,
)
