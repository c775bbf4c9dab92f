/*
 * Names whether a menu item's parent is collapsed or expanded.
 */
package com.cylanix.libs.prirovo.state

enum class MenuItemActionIconState {
    PARENT_COLLAPSED,
    PARENT_EXPANDED,
}
