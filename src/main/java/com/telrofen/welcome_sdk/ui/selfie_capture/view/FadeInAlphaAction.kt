/*
 * Copies an animated alpha into a graphics layer, so the value is read when the layer is updated
 * instead of during composition.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * The Animatable is only read here; another caller drives its value.
 */
internal class FadeInAlphaAction(
    private val alpha: Animatable<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = alpha.value
    }
}
