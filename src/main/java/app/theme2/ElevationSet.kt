package app.theme2

import androidx.compose.ui.unit.dp

import androidx.compose.ui.graphics.Color

/**
 * Shadow elevations for shadows above, below and all around an element,
 * each in a low, mid and high strength.
 *
 * - Top shadows use a negative y-offset.
 */
class ElevationSet(
    private val topLow: ShadowElevation = ShadowElevation(
        offsetX = 0f.dp, offsetY = (-(2.dp)), blurRadius = 4f.dp,
        spread = 0.dp, color = Color(0x1A0A0A0A),
    ),
    private val topMid: ShadowElevation = ShadowElevation(
        offsetX = 0f.dp, offsetY = (-(4.dp)), blurRadius = 8f.dp,
        spread = 0.dp, color = Color(0x330A0A0A),
    ),
    private val topHigh: ShadowElevation = ShadowElevation(
        offsetX = 0f.dp, offsetY = (-(8.dp)), blurRadius = 16f.dp,
        spread = 0.dp, color = Color(0x4D0A0A0A),
    ),
    private val bottomLow: ShadowElevation = ShadowElevation(
        offsetX = 0f.dp, offsetY = 2.dp, blurRadius = 4f.dp,
        spread = 0.dp, color = Color(0x1A0A0A0A),
    ),
    private val bottomMid: ShadowElevation = ShadowElevation(
        offsetX = 0f.dp, offsetY = 4.dp, blurRadius = 8f.dp,
        spread = 0.dp, color = Color(0x330A0A0A),
    ),
    private val bottomHigh: ShadowElevation = ShadowElevation(
        offsetX = 0f.dp, offsetY = 8.dp, blurRadius = 16f.dp,
        spread = 0.dp, color = Color(0x4D0A0A0A),
    ),
    private val allAroundLow: ShadowElevation = ShadowElevation(
        offsetX = 0f.dp, offsetY = 0f.dp, blurRadius = 4f.dp,
        spread = 2.dp, color = Color(0x1A0A0A0A),
    ),
    private val allAroundMid: ShadowElevation = ShadowElevation(
        offsetX = 0f.dp, offsetY = 0f.dp, blurRadius = 8f.dp,
        spread = 2.dp, color = Color(0x330A0A0A),
    ),
    private val allAroundHigh: ShadowElevation = ShadowElevation(
        offsetX = 0f.dp, offsetY = 0f.dp, blurRadius = 16f.dp,
        spread = 2.dp, color = Color(0x4D0A0A0A),
    ),
)
