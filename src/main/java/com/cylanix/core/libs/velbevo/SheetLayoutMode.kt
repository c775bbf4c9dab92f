/*
 * Holds a sheet's optional configured height and its full-screen and wrap-height flags.
 */
package com.cylanix.core.libs.velbevo

import androidx.compose.ui.unit.Dp as DimensionKt

internal data class SheetLayoutMode(
    val configuredHeight: DimensionKt?,
    val isFullScreen: Boolean,
    val wrapHeight: Boolean
)
