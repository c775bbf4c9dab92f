/*
 * Draws an indefinitely spinning loading indicator made of two concentric arcs that rotate in
 * opposite directions. One infinite transition drives both start angles, so each completes a full
 * turn every durationMillis and the two stay in step. The larger canvas draws a 270° arc and the
 * smaller one a 180° arc, both centred in a Box. The animated State objects are handed to the draw
 * lambdas, which read the current angle only while drawing.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import smi.ui.theme.Dimens
import smi.ui.theme.BrandColors
import smi.ui.theme.extendedTheme

@Composable
fun AnimatedProgressIndicator(durationMillis: Int = 2500) {
    // Both angle animations hang off this one transition, so they share a clock and restart
    // together.
    val transition = rememberInfiniteTransition("PROGRESS_INDICATOR")
    val brandColors = MaterialTheme.extendedTheme.brandColors
    // LinearEasing gives constant speed. With the default 2500 ms, at 1250 ms this angle is 180°,
    // and at 2500 ms it jumps from 360° back to 0°, which looks the same on screen.
    val firstArcAngle = transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "PROGRESS_INDICATOR",
    )
    // Runs from 360° down to 0°. Compose measures arc angles clockwise, so this arc turns the
    // other way. At 1250 ms it is also at 180°, so the two arcs cross twice per cycle.
    val secondArcAngle = transition.animateFloat(
        initialValue = 360f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "PROGRESS_INDICATOR",
    )
    // Centring both canvases in one Box puts the smaller arc inside the larger one instead of
    // beside it.
    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier
                .size(Dimens.IconSizes.mediumSize)
                .padding(Dimens.Paddings.paddingTiny),
        ) {
            // The State itself is passed rather than its value, so the angle is read inside the
            // draw phase on each frame.
            drawFirstArc(brandColors, firstArcAngle)
        }

        Canvas(
            modifier = Modifier
                .size(Dimens.IconSizes.smallSize)
                .padding(Dimens.Paddings.paddingTiny),
        ) {
            drawSecondArc(brandColors, secondArcAngle)
        }
    }
}

private val State<Float>.firstArcAngle: Float
    get() = value

private val State<Float>.secondArcAngle: Float
    get() = value

/**
 * A 270° sweep leaves a 90° gap that makes the rotation visible. useCenter = false draws only the
 * stroked outline, not a pie slice.
 */
private fun DrawScope.drawFirstArc(
    brandColors: BrandColors,
    angle: State<Float>,
) {
    drawArc(
        color = brandColors.firstArcColor,
        startAngle = angle.firstArcAngle,
        sweepAngle = 270f,
        useCenter = false,
        style = Stroke(width = 8f, cap = StrokeCap.Square),
    )
}

/**
 * Half-ring drawn on the smaller canvas, starting from the counter-rotating angle.
 */
private fun DrawScope.drawSecondArc(
    brandColors: BrandColors,
    angle: State<Float>,
) {
    drawArc(
        color = brandColors.secondArcColor,
        startAngle = angle.secondArcAngle,
        sweepAngle = 180f,
        useCenter = false,
        style = Stroke(width = 8f, cap = StrokeCap.Square),
    )
}
