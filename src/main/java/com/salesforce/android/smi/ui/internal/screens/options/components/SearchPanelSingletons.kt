/*
 * Holds fixed composable lambdas used as content around a search panel: search, leading and option
 * icons, placeholder and header text, plus two complete SearchPanel setups with no items and
 * callbacks that do nothing. Each lambda is built once as an object property, so every caller
 * passing one gets the same instance. The panel lambdas pass other properties of this object as
 * their background content.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.f_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.messaging.StringIds
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import resources.StringResources
import smi.ui.theme.Dimens
import theme.colors
import theme.icons

// Singletons for SearchPanel
internal object SearchPanelSingletons {
    /**
     * The tint comes from resolveTintFor given the ambient LocalContentColor, so the color depends
     * on the container the icon is placed in.
     */
    val searchIconLambda: @Composable () -> Unit = {
        Icon(
            MaterialTheme.icons.searchIcon,
            contentDescription = StringResources.get(StringIds.searchIconDescription),
            tint = resolveTintFor(LocalContentColor.current, MaterialTheme.icons.searchIcon)
        )
    }
    
    val titleTextLambda: @Composable () -> Unit = {
        Text(text = StringResources.get(StringIds.searchPlaceholder))
    }
    
    /**
     * A null contentDescription marks this icon as decorative for accessibility services. The tint
     * is resolved against leadingTintIcon even though leadingIcon is the one drawn.
     */
    val sizedIconLambda: @Composable () -> Unit = {
        Icon(
            MaterialTheme.icons.leadingIcon,
            contentDescription = null,
            modifier = Modifier.size(Dimens.IconSizes.smallSize),
            tint = resolveTintFor(LocalContentColor.current, MaterialTheme.icons.leadingTintIcon)
        )
    }
    
    /**
     * The LazyItemScope receiver means this lambda can only be called as lazy list item content.
     */
    val lazyItemTextLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = StringResources.get(StringIds.searchResultsHeader),
            modifier = Modifier.padding(f_2.a.q()),
            color = MaterialTheme.colors.body.medium.textColor,
            style = MaterialTheme.typography.n()
        )
    }
    
    /**
     * Unlike the search icon, the tint starts from the theme's body icon color rather than
     * LocalContentColor, and it reuses the search icon's description.
     */
    val trailingIconLambda: @Composable () -> Unit = {
        Icon(
            MaterialTheme.icons.optionIcon,
            contentDescription = StringResources.get(StringIds.searchIconDescription),
            tint = resolveTintFor(MaterialTheme.colors.body.medium.iconColor, MaterialTheme.icons.optionIcon)
        )
    }
    
    val backgroundTextLambda: @Composable () -> Unit = {
        Text(
            text = "test",
            modifier = Modifier.background(Color.b()).fillMaxWidth()
        )
    }
    
    /**
     * With an empty query and no items, only the background text lambda supplies visible content.
     */
    val searchPanelLambda7: @Composable () -> Unit = {
        SearchPanel(
            items = emptyList(),
            query = "",
            matchedChildrens = emptyList(),
            onQueryChange = {},
            onSelectedIndexChange = {},
            onOptionSelected = {},
            backgroundContent = backgroundTextLambda
        )
    }
    
    /**
     * These three text lambdas are identical but are separate property values.
     */
    val testTextLambda8: @Composable () -> Unit = {
        Text(text = "test")
    }
    
    val testTextLambda9: @Composable () -> Unit = {
        Text(text = "test")
    }
    
    val testTextLambda10: @Composable () -> Unit = {
        Text(text = "test")
    }
    
    /**
     * Because onQueryChange ignores its input, the query stays fixed at this value while the panel
     * is active.
     */
    val searchPanelLambda11: @Composable () -> Unit = {
        SearchPanel(
            items = emptyList(),
            query = "test query",
            matchedChildrens = emptyList(),
            onQueryChange = {},
            onSelectedIndexChange = {},
            onOptionSelected = {},
            isActive = true,
            backgroundContent = testTextLambda10
        )
    }
}
