package menu

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.cylanix.libs.prirovo.FactoryRegistry
import app.config3.AppDomain2 as AppDomain

/**
 * Renders a custom menu item by looking up a factory from the registry.
 *
 * - If the factory is found, its content is rendered inside a full-width Box tagged with the item id.
 * - If no factory is registered for the item id, an error is logged and nothing is rendered.
 */
@Composable
fun renderCustomItem(
    itemId: String,
    appDomain: AppDomain?,
    registry: FactoryRegistry,
    modifier: Modifier = Modifier,
) {
    // A missing factory logs and returns before the Box, so the item takes no space and has no
    // test tag.
    val factory = registry.getFactory(itemId)

    if (factory == null) {
        Log.e("PriroVo", "Custom item factory not found for itemId: $itemId.")
        return
    }

    // The tag lowercases the id, so "Profile" is tagged "custom_item_profile".
    Box(
        modifier = modifier
            .fillMaxWidth()
            .testTag("custom_item_${itemId.lowercase()}"),
    ) {
        appDomain?.let { factory.Component(it) }
    }
}
