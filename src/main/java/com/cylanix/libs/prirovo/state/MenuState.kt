/*
 * Menu is idle, hidden, or loaded with items of any element type.
 */
package com.cylanix.libs.prirovo.state

sealed interface MenuState {
    object Idle : MenuState
    object Hidden : MenuState
    data class Loaded(
        val menuItems: List<*>,
    ) : MenuState
}
