/*
 * Lays out a full-width separator with caller-supplied content centred between two horizontal
 * dividers. Both dividers take weight 1f, so after the content is measured they split the
 * remaining width equally and stay symmetric. The outer row spaces the dividers from the content
 * by a medium padding, and the inner row spaces the content's own items by a small padding.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme

@Composable
internal fun PageBreak(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingMedium, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight fills leftover space. A second divider with equal weight keeps the content
        // centred, however wide it is.
        PageDivider(modifier = Modifier.weight(1f))
        // Groups the content so it is measured as one block between the dividers.
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingSmall, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
        }
        PageDivider(modifier = Modifier.weight(1f))
    }
}

/**
 * Defaults take the thickness from Dimens and the colour from the theme's brand divider colour.
 * Callers can override either.
 */
@Composable
internal fun PageDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = Dimens.Strokes.thinStroke,
    color: Color = MaterialTheme.extendedTheme.brandColors.dividerColor,
) {
    Divider(modifier, thickness, color)
}
