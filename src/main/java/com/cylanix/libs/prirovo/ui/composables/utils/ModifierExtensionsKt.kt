/*
 * Modifier helpers for Compose. One chains a modifier only when a condition holds. One makes an
 * element clickable without a ripple. One paints an animated, diagonally sliding gradient clipped
 * to the theme's corner radius, used as a loading placeholder.
 */
package com.cylanix.libs.prirovo.ui.composables.utils

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.runtime.Composable
import theme.AppTheme

@Composable
fun Modifier.conditional(condition : Boolean, modifier : @Composable Modifier.() -> Modifier) : Modifier {
    return if (condition) {
        // The lambda receives an empty Modifier rather than this, and its result is chained after
        // this; when the condition is false the chain is returned unchanged.
        then(modifier(Modifier))
    } else {
        this
    }
}

fun Modifier.noRippleClickable(
    onClick: () -> Unit
): Modifier = composed {

    // Remembered so the same interaction source survives recomposition. A null indication means
    // clicks draw no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    clickable(
        indication = null,
        onClick = onClick,
        interactionSource = interactionSource
    )

}

fun Modifier.withLoading(color: Color): Modifier = composed {
    val infiniteTransition = rememberInfiniteTransition(label = "loadingTransition")
    // Moves from 0 to 100 and back, taking 800 ms each way because RepeatMode.Reverse plays the
    // tween backwards instead of restarting it.
    val translateAnim by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 100f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 800,
                easing = FastOutLinearInEasing,
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "loadingTranslateAnimation"
    )
    // The gradient runs from (t, t) to (t + 200, t + 200). For example, t = 50 gives a start of
    // (50, 50) and an end of (250, 250). It fades from 20% alpha to full color, and Mirror tiling
    // repeats it outside that span.
    val brush =  Brush.linearGradient(
        colors = listOf(
            color.copy(alpha = 0.2f),
            color,
        ),
        start = Offset(translateAnim, translateAnim),
        end = Offset(translateAnim + 200f, translateAnim + 200f),
        tileMode = TileMode.Mirror
    )
    // Return the final modifier
    clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
        .background(
            brush = brush
        )
}
