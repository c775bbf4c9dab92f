/*
 * Draws a row of three dots whose opacity keeps pulsing, each starting later than the one before,
 * so the pulse seems to travel across them. AnimatedEllipsis passes the same size, color and
 * duration to three AnimatedDot calls and varies only the start delay. Each dot runs its own
 * endless animation, and the dots share no state.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import smi.ui.theme.Dimens
import androidx.compose.material3.MaterialTheme
import smi.ui.theme.extendedTheme

/**
 * Composable that displays three dots with a staggered animation effect.
 *
 * @param size The diameter of each dot
 * @param color [Color] of the dots, defaults to theme's "hint" text color
 * @param durationMillis Animation duration for the dot pulsing effect in milliseconds
 */
@Composable
internal fun AnimatedEllipsis(
    size: Dp = Dimens.IconSizes.smallSize,
    color: Color = MaterialTheme.extendedTheme.colors.secondaryText,
    durationMillis: Int = 500
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedDot(
            color = color,
            size = size,
            durationMillis = durationMillis,
            startOffset = StartOffset(0)
        )

        // The delay is half the duration, so with the default 500 ms this dot starts 250 ms after
        // the first.
        AnimatedDot(
            color = color,
            size = size,
            durationMillis = durationMillis,
            startOffset = StartOffset(durationMillis / 2)
        )

        // A delay of a full duration (500 ms by default) puts this dot one half-cycle behind the
        // first, so they are in opposite phase: one is brightest while the other is dimmest.
        AnimatedDot(
            color = color,
            size = size,
            durationMillis = durationMillis,
            startOffset = StartOffset(durationMillis)
        )
    }
}

@Composable
private fun AnimatedDot(
    modifier: Modifier = Modifier,
    color: Color,
    size: Dp,
    durationMillis: Int,
    initialAlpha: Float = 1f,
    endAlpha: Float = 0.4f,
    startOffset: StartOffset = StartOffset(0)
) {
    // The target starts at initialAlpha, so nothing animates on the first composition. The
    // animation starts only when the target changes.
    var targetAlpha by remember { mutableFloatStateOf(initialAlpha) }

    val animatedAlpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = startOffset
        ),
        label = "TypingIndicatorAnimation"
    )

    // The Unit key runs this effect once each time the dot enters composition. Moving the target
    // to endAlpha starts the repeating tween, which then reverses between the two alphas with no
    // end.
    LaunchedEffect(Unit) {
        targetAlpha = endAlpha
    }

    // The padding comes after size, so the circle is drawn in the smaller area inside the padding.
    Canvas(
        modifier = modifier
            .size(size)
            .padding(Dimens.Paddings.paddingLarge)
    ) {
        drawCircle(
            color = color.copy(alpha = animatedAlpha)
        )
    }
}
