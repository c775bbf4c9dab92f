package com.cylanix.core.libs.accountfitforplay.ui

import androidx.compose.ui.graphics.Color

/**
 * Data class used to store a colour for button states.
 */
internal data class ColorStates(
    val base: Color,
    val hover: Color,
    val active: Color,
    val disabled: Color,
)
