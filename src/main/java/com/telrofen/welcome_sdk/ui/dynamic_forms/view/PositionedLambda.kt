/*
 * Layout callback that converts the measured width from pixels to Dp with the given density and
 * stores it in the shared state.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class PositionedLambda(
    private val density: Density,
    private val state: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit by {
    state.value = with(density) { it.size.width.toDp() }
}
