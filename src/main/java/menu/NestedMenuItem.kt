/*
 * Renders one menu entry and, recursively, its children as a run of composables placed in the
 * caller's layout. An entry whose action is a custom item is drawn by a factory looked up in the
 * registry. Any other entry becomes a clickable row with its label and an optional unread dot,
 * followed by an optional bonus pill, an optional divider and then its children. Each nested call
 * raises level by one and passes the parent's index down unchanged, so badges in a whole subtree
 * are resolved with the top-level index. Children are only rendered for non-custom entries.
 */
package menu

import app.prirovo.config.Action
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.cylanix.libs.prirovo.ui.composables.CustomText
import com.cylanix.libs.prirovo.ui.composables.utils.noRippleClickable
import com.cylanix.libs.prirovo.state.MenuItemState
import com.cylanix.libs.prirovo.state.NotificationBadge
import com.cylanix.libs.prirovo.FactoryRegistry
import app.config3.AppDomain2 as AppDomain
import textcase.map
import theme.AppTheme

/**
 * Composable for rendering a menu item (including nested ones) in PriroVo.
 *
 * Handles semantics, click actions, badges, bonus pills, dividers, and children recursively.
 */
@Composable
internal fun NestedMenuItem(
    menuItem: MenuItemState,
    onMenuAction: (MenuItemState) -> Unit,
    index: Int = 0,
    level: Int = 1,
    hasDivider: Boolean = false,
    appDomain: AppDomain? = null,
    factoryRegistry: FactoryRegistry? = null,
    modifier: Modifier,
) {
    val dimensions = AppTheme.dimensions
    // The indent is not cumulative: with horizontal 16dp and vertical 8dp, level 1 starts at 16dp
    // and level 2, 3 or deeper all start at 24dp.
    val startPadding = if (level == 1) dimensions.horizontal else dimensions.horizontal + dimensions.vertical

    // Custom items are rendered by the factory registered for their id
    val action = menuItem.action
    if (action is Action.CustomItem) {
        // With no registry, a custom item draws nothing, not even its divider, and logs nothing.
        if (factoryRegistry != null) {
            val factory = factoryRegistry.getFactory(action.itemId)
            if (factory == null) {
                // After logging, the early return skips the box and the divider, so the entry
                // takes no space.
                Log.e("PriroVo", "Custom item factory not found for itemId: ${action.itemId}.")
                return
            }

            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        start = startPadding,
                        top = dimensions.vertical,
                        end = dimensions.horizontal,
                        bottom = if (hasDivider) dimensions.large else dimensions.vertical
                    )
                    .testTag("custom_item_${action.itemId.lowercase()}"),
                contentAlignment = Alignment.Center
            ) {
                // Without an app domain the box is still laid out with its padding but stays
                // empty.
                appDomain?.let { factory.Component(it) }
            }

            if (hasDivider) {
                MenuDivider(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(
                            start = startPadding,
                            top = dimensions.vertical,
                            end = dimensions.horizontal
                        )
                )
            }
        }
    } else {
        val id = menuItem.id.lowercase()
        // Only the index handed in by the caller is passed on, which for nested items is the
        // top-level item's index.
        val resolvedBadge = menuItem.resolveBadge(index)

        Row(
            modifier = modifier
                .semantics { applyMenuItemSemantics(menuItem, this) }
                .testTag("${id}_menu_item")
                .fillMaxWidth()
                .padding(
                    start = startPadding,
                    top = dimensions.vertical,
                    end = dimensions.horizontal,
                    bottom = when {
                        // A non-null but empty bonusBetsText keeps the smaller bottom padding
                        // here, yet still renders a pill below, since that step checks only for
                        // null.
                        hasDivider || !menuItem.bonusBetsText.isNullOrEmpty() -> dimensions.large
                        else -> dimensions.vertical
                    },
                )
                .noRippleClickable { invokeMenuAction(menuItem, onMenuAction) },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Weight 1f lets the label take all the width the dot leaves, which pushes the dot to
            // the end of the row.
            CustomText(
                text = menuItem.label,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.menuItemText,
                style = AppTheme.typography.textStyle.style,
                textCase = AppTheme.typography.textStyle.textCase.map()
            )

            // Only the UNREAD state shows the dot; every other resolved badge shows nothing.
            if (resolvedBadge == NotificationBadge.UNREAD) {
                NotificationIndicator(modifier = Modifier.padding(horizontal = dimensions.medium))
            }
        }
        // The pill sits below the row, not inside it, so taps on it do not trigger the row's
        // click.
        menuItem.bonusBetsText?.let { betBonusString ->
            BonusBetPill(
                amountText = betBonusString,
                modifier = modifier.padding(
                    start = startPadding,
                    top = dimensions.medium,
                    end = dimensions.horizontal,
                    bottom = if (hasDivider) dimensions.large else dimensions.vertical,
                )
            )
        }
        if (hasDivider) {
            MenuDivider(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        start = startPadding,
                        top = dimensions.vertical,
                        end = dimensions.horizontal
                    )
            )
        }

        // Dividers go between siblings only: with three children, the first two get one and the
        // last gets none.
        menuItem.children?.let { children ->
            children.forEachIndexed { itemIndex, child ->
                NestedMenuItem(
                    menuItem = child,
                    onMenuAction = onMenuAction,
                    index = index,
                    level = level + 1,
                    hasDivider = itemIndex < children.lastIndex,
                    appDomain = appDomain,
                    factoryRegistry = factoryRegistry,
                    modifier = modifier
                )
            }
        }
    }
}

/**
 * Applies semantics to a [MenuItemState] for accessibility.
 *
 * * Sets the [testTag] to the menu item label.
 */
private fun applyMenuItemSemantics(
    item: MenuItemState,
    semanticsPropertyReceiver: SemanticsPropertyReceiver
) {
    // The label is written into the semantics test tag, and that tag is also what UI tests can
    // match on.
    semanticsPropertyReceiver.testTag = item.label
}

/**
 * Forwards the item to [onMenuAction] only when it has an action.
 */
private fun invokeMenuAction(
    menuItemState: MenuItemState,
    onMenuAction: (MenuItemState) -> Unit
) {
    // Items without an action are tappable but silent; custom items never reach this point because
    // their box has no click handler.
    when (menuItemState.action) {
        null -> Unit
        else -> onMenuAction(menuItemState)
    }
}
