/*
 * Draws a fixed-size, rounded, determinate linear progress bar in theme colours, with no gap or
 * stop dot and hidden from accessibility services.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

private val DefaultWidth: Dp = 144.dp

private val DefaultHeight: Dp = 8.dp

/**
 * Passed as gapSize; matching the default height, it lets the indicator overlap the track instead
 * of leaving space between them.
 */
private val DefaultNegativeSpacing: Dp = -8.dp

/**
 * Progress is read through a lambda, expected in 0f..1f; the empty drawStopIndicator draws no end
 * dot.
 */
@Composable
fun IncodeLinearProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    width: Dp = DefaultWidth,
    height: Dp = DefaultHeight,
    color: Color = IncodeTheme.colorScheme.surfaceStatusPositive,
    trackColor: Color = IncodeTheme.colorScheme.surfaceSecondary100
) = LinearProgressIndicator(
    progress = progress,
    modifier = modifier
        .width(width)
        .height(height)
        .semantics {
            // Screen readers skip this bar.
            hideFromAccessibility()
        },
    color = color,
    trackColor = trackColor,
    strokeCap = StrokeCap.Round,
    gapSize = DefaultNegativeSpacing,
    drawStopIndicator = {}
)
