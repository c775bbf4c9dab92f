package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.ui.graphics.Color

/**
 * Unset colours fall back along a chain; the highlighted outline falls back to the content
 * outline's highlight colour.
 */
data class BubbleColors(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color = containerColor,
    val disabledContentColor: Color = contentColor,
    val containerOutlineColor: Color = containerColor,
    val containerLeadingColor: Color = contentColor,
    val containerLeadingOutlineColor: Color = containerOutlineColor,
    val containerHighlightColor: Color = containerColor,
    val contentHighlightColor: Color = contentColor,
    val contentOutlineColor: Color = containerOutlineColor,
    val contentOutlineHighlightColor: Color = contentColor,
    val containerOutlineHighlightColor: Color = contentOutlineHighlightColor,
)
