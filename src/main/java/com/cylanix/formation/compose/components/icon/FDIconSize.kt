/*
 * Maps each named icon size to a fixed dp value, from 12.dp for XSmall up to 48.dp for XXLarge.
 */
package com.cylanix.formation.compose.components.icon

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Standard Icon size definitions
 */
enum class FDIconSize(val size: Dp) {
    XSmall(12.dp),
    Small(16.dp),
    Medium(20.dp),
    Large(24.dp),
    XLarge(32.dp),
    XXLarge(48.dp)
}
