package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.ui.graphics.Color

/**
 * All four states are required; no state falls back to base.
 */
data class CustomColorStates(
    val base: Color,         // Default color for the element
    val hover: Color,        // Color when hovered over
    val active: Color,       // Color when active
    val disabled: Color      // Color when disabled
)
