package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.ui.graphics.Color

/**
 * Unset colours fall back along a chain. containerOutlineHighlightColor has no default and must
 * always be given.
 */
internal data class BubbleColors(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color = containerColor,
    val disabledContentColor: Color = contentColor,
    val containerOutlineColor: Color = containerColor,
    val containerLeadingColor: Color = contentColor,
    val containerLeadingOutlineColor: Color = containerOutlineColor,
    val containerOutlineHighlightColor: Color,
)
