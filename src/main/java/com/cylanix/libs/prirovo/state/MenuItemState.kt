/*
 * Builds display-ready MenuItemState trees from config MenuItems and derives which notification
 * badge a node shows. fromMenuItem drops items rejected by the caller's actionFilter, recurses
 * into nested items, sets each child's parentId, and returns the state together with the next
 * position counter. resolveBadge reads decorators from the built tree, so it only sees items that
 * passed filtering.
 */
package com.cylanix.libs.prirovo.state

import com.cylanix.libs.prirovo.utils.domainSlug
import app.prirovo.config.Action
import app.prirovo.config.MenuItem
import app.prirovo.config.PreAlert
import app.config3.AppDomain2 as AppDomain

data class MenuItemState(
    val leadingIcon: String? = null,
    val trailingIcon: String? = null,
    val label: String,
    val description: String? = null,
    val children: List<MenuItemState>? = null,
    val tint: String? = null,
    val isExpanded: Boolean = false,
    val action: Action? = null,
    val preAlert: PreAlert? = null,
    val isVip: Boolean = false,
    val vipProduct: String? = null,
    val bonusBetsText: String? = null,
    val hasLightBackground: Boolean = true,
    val id: String,
    val position: Int,
    val decorators: List<String>? = null,
    val eventName: String? = null,
    val parentId: String? = null,
    val raw: MenuItem? = null
) {

    /**
     * The indicator can sit on this node or any descendant. With an indicator, unreadCount 0 gives
     * NONE and 3 gives UNREAD. Without one, the result is NOT_AVAILABLE whatever the count.
     */
    fun resolveBadge(unreadCount: Int): NotificationBadge {
        val hasIndicator = hasNotificationsIndicator() || hasNotificationsIndicatorInTree()
        return when {
            !hasIndicator -> NotificationBadge.NOT_AVAILABLE
            unreadCount > 0 -> NotificationBadge.UNREAD
            else -> NotificationBadge.NONE
        }
    }

    private fun hasNotificationsIndicator(): Boolean =
        decorators?.any { it.equals("notifications_indicator", ignoreCase = true) } == true

    /**
     * Depth-first recursion; null children or null decorators count as false.
     */
    private fun hasNotificationsIndicatorInTree(): Boolean =
        children?.any { it.hasNotificationsIndicator() || it.hasNotificationsIndicatorInTree() } ?: false

    companion object {

        /**
         * Returns null when the item is filtered out, with the counter unchanged. Otherwise it
         * returns the state and menuItemCount + 1, so callers can thread the counter across
         * siblings.
         */
        internal suspend fun fromMenuItem(
            menuItem: MenuItem,
            appDomain: AppDomain?,
            actionFilter: (Action?) -> Boolean,
            translationProvider: suspend (String) -> String,
            menuItemCount: Int,
        ): Pair<MenuItemState?, Int> {
            var finalCount = menuItemCount
            if (!actionFilter(menuItem.action)) {
                return null to finalCount
            }
            // A NoOp item is dropped when it has no nested items. It is also dropped when every
            // nested item is Delegated or CustomItem and none passes actionFilter. Any other mix
            // keeps it.
            if (menuItem.action is Action.NoOp) {
                val nestedItems = menuItem.nestedItems
                if (!nestedItems.isNullOrEmpty() && nestedItems.all { it.action is Action.Delegated || it.action is Action.CustomItem }) {
                    val orderedNestedItems = nestedItems.filter { it.action is Action.Delegated } +
                        nestedItems.filter { it.action is Action.CustomItem }

                    if (orderedNestedItems.none { actionFilter(it.action) }) {
                        return null to finalCount // All nested items are invalid
                    }
                } else {
                    if (nestedItems.isNullOrEmpty()) {
                        return null to finalCount
                    }
                }
            }

            // Children are numbered by raw index + 1, not by the outer counter. Dropping the
            // second child leaves positions 1 and 3.
            val nestedItems =
                menuItem.nestedItems?.mapIndexedNotNull { index, item ->
                    fromMenuItem(item, appDomain, actionFilter, translationProvider, index + 1)
                        .first?.copy(parentId = menuItem.id)
                }

            // For example, menuItemCount 3 gives position 3 and returns 4. The description joins
            // the labels of all raw nested items, filtered ones included. hasLightBackground is
            // true only for VIP items whose slug is neither sportsbook nor casino.
            return MenuItemState(
                leadingIcon = menuItem.leadingIcon ?: if (menuItem.isVipItem && appDomain != null) vipLogoFor(appDomain) else null,
                trailingIcon = menuItem.trailingIcon,
                label = menuItem.label,
                description = menuItem.nestedItems?.joinToString(separator = ", ") { it.label },
                children = nestedItems,
                tint = menuItem.tint,
                action = menuItem.action,
                preAlert = menuItem.preAlert,
                isVip = menuItem.isVipItem,
                vipProduct = appDomain?.domainSlug(),
                bonusBetsText = menuItem.bonusesOperand?.let { translationProvider(it) },
                hasLightBackground = menuItem.isVipItem && appDomain?.domainSlug() !in listOf("sportsbook", "casino"),
                id = menuItem.id,
                position = finalCount,
                decorators = menuItem.decorators?.filterIsInstance<String>(),
                eventName = menuItem.eventName,
                raw = menuItem
            ) to ++finalCount
        }

        /**
         * Domains other than Sportsbook and Casino yield null.
         */
        private fun vipLogoFor(appDomain: AppDomain): String? {
            return when (appDomain) {
                is AppDomain.Sportsbook -> "vip_logo_sbk"
                is AppDomain.Casino -> "vip_logo_cas"
                else -> null
            }
        }
    }
}
