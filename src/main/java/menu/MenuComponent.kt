/*
 * Renders the menu from the view model's state flows, showing a shimmer placeholder list until the
 * menu state is Loaded and the item list after that. renderMenu collects the menu state and the
 * notification count, and LoadingCrossfade picks which of the two private composables to show.
 * Each loaded item is passed to NestedMenuItem along with the click handler and the caller's
 * domain and factory registry.
 */
package menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.cylanix.libs.prirovo.FactoryRegistry
import com.cylanix.libs.prirovo.state.MenuItemState
import com.cylanix.libs.prirovo.state.MenuState
import com.cylanix.libs.prirovo.state.NotificationBadge
import com.cylanix.libs.prirovo.ui.composables.emptyLoadingCard
import androidx.compose.ui.draw.clip
import com.cylanix.libs.prirovo.ui.composables.utils.LoadingCrossfade
import com.cylanix.libs.prirovo.ui.composables.utils.withLoading
import com.cylanix.libs.prirovo.ui.viewmodel.PriroVoRootViewModel
import app.config3.AppDomain2 as AppDomain
import theme.AppTheme

/**
 * Recomposes whenever menuState or notificationCount emits, and forwards each item click to
 * viewModel.onMenuItemClick.
 */
@Composable
fun renderMenu(
    viewModel: PriroVoRootViewModel,
    modifier: Modifier = Modifier,
    appDomain: AppDomain? = null,
    registry: FactoryRegistry? = null,
) {
    // This is the observer for handling menu rendering
    val menuState = viewModel.menuState.collectAsState()
    // The by delegate reads the current value, so the loaded content recomposes when the count
    // changes.
    val notificationCount by viewModel.notificationCountState.collectAsState()
    // The cast to MenuState.Loaded in loadedContent depends on isLoaded having returned true for
    // that same state, and any other state shows the loading placeholder.
    LoadingCrossfade(
        state = menuState,
        isLoaded = { it is MenuState.Loaded },
        loadingContent = { renderLoadingMenu() },
        loadedContent = { loadedState ->
            renderLoadedMenu(
                loadedState as MenuState.Loaded,
                { menuItem: MenuItemState -> viewModel.onMenuItemClick(menuItem) },
                notificationCount = notificationCount,
                trackAnalytics = { isDot, label, id, count, badge ->
                    viewModel.trackNotificationBadge(isDot, label, id, count, badge)
                },
                appDomain,
                registry,
                modifier = modifier,
            )
        },
    )
}

@Composable
private fun renderLoadedMenu(
    state: MenuState.Loaded,
    onMenuItemClick: (MenuItemState) -> Unit,
    notificationCount: Int,
    trackAnalytics: (Boolean, String, String, Int, NotificationBadge) -> Unit,
    appDomain: AppDomain? = null,
    registry: FactoryRegistry? = null,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = AppTheme.specs.keyline),
    ) {
        // filterIsInstance keeps only MenuItemState entries, so other element types in menuItems
        // are skipped without an error, and an empty list renders an empty Column.
        state.menuItems.filterIsInstance<MenuItemState>().forEach { menuItem ->
            Column(
                modifier = modifier
                    .padding(bottom = AppTheme.specs.spacer),
            ) {
                // Each item sits in its own Column with bottom padding of AppTheme.specs.spacer.
                // The appDomain and registry reach NestedMenuItem unchanged and may both be null.
                NestedMenuItem(
                    menuItem = menuItem,
                    onMenuAction = onMenuItemClick,
                    index = notificationCount,
                    appDomain = appDomain,
                    factoryRegistry = registry,
                    modifier = modifier,
                )
            }
        }
    }
}

/**
 * Draws a fixed skeleton of eight cards. Only the first card shows a trailing icon, and the card
 * heights are 60 or 44.
 */
@Composable
private fun renderLoadingMenu() {
    // This is the loading state within the menu
    val modifier = Modifier.clip(AppTheme.shapes.giantRoundedCornerShape).withLoading(AppTheme.colors.shimmer)

    // All eight cards share the clipped shimmer modifier, while the outer Column uses a plain
    // full-width Modifier.
    Column(modifier = Modifier.fillMaxWidth()) {
        emptyLoadingCard(
            modifier = modifier,
            isTrailingIconVisible = true,
            isDivider = true,
            height = 60,
        )
        emptyLoadingCard(modifier = modifier, isTrailingIconVisible = false, isDivider = true, height = 60)
        emptyLoadingCard(modifier = modifier, isTrailingIconVisible = false, isDivider = true, height = 44)
        emptyLoadingCard(modifier = modifier, isTrailingIconVisible = false, isDivider = true, height = 60)
        emptyLoadingCard(modifier = modifier, isTrailingIconVisible = false, isDivider = true, height = 60)
        emptyLoadingCard(modifier = modifier, isTrailingIconVisible = false, isDivider = true, height = 44)
        emptyLoadingCard(modifier = modifier, isTrailingIconVisible = false, isDivider = true, height = 60)
        // The last option has no divider
        emptyLoadingCard(modifier = modifier, isTrailingIconVisible = false, isDivider = false, height = 44)
    }
}
