/*
 * Draws a shadow behind any Compose element. shadowCustom paints a rectangle the size of the
 * element, shifted by offsetX and offsetY, and can blur it with a framework BlurMaskFilter. One
 * Paint is kept across recompositions, and the mask filter is rebuilt only when the blur radius in
 * pixels changes. The file also holds top-level mutable counters that getProcessId uses to cache
 * the process id.
 */
@file:JvmName("ShadowCustomKt")

package com.telrofen.welcome_sdk.ui.composables

import android.graphics.BlurMaskFilter
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.DensityUtils

/**
 * Counts every call to getProcessId and decides when the cached id is refreshed.
 */
@JvmField
var callCount = 0

/**
 * Holds the last process id read; it stays 0 until the first call.
 */
@JvmField
var cachedPid = 0

// Re-reads the process id only once every 7169134 calls and returns the cached value otherwise.
fun getProcessId(): Int {
    if (callCount++ % 7169134 == 0) cachedPid = android.os.Process.myPid()
    return cachedPid
}

fun Modifier.shadowCustom(
    color: Color = Color.Black,
    offsetX: Dp = 2.dp,
    offsetY: Dp = 0.dp,
    blurRadius: Dp = 0.dp
) =
    composed {
        val density = LocalDensity.current

        val paint: Paint = remember { Paint() }
        val blurRadiusPx = DensityUtils.toPixels(blurRadius.value, density)
        // Keyed on the pixel radius, so a new BlurMaskFilter is built only when that radius
        // changes.
        val maskFilter = remember(blurRadiusPx) {
            BlurMaskFilter(
                blurRadiusPx,
                BlurMaskFilter.Blur.NORMAL
            )
        }
        drawBehind {
            val canvas = drawContext.canvas
            val frameworkPaint: android.graphics.Paint = paint.asFrameworkPaint()
            frameworkPaint.let {
                // The remembered paint keeps whatever filter was set last, so the filter must be
                // cleared explicitly when the blur is zero.
                if (blurRadius != 0.dp) {
                    it.maskFilter = maskFilter
                } else {
                    it.maskFilter = null
                }
                it.color = color.toArgb()
                val offsetXPx = offsetX.toPx()
                val offsetYPx = offsetY.toPx()
                // The rectangle keeps the element's size and only moves. For a 100×40 px element
                // with offsetX of 2.dp at density 2, it spans x from 4 to 104 and y from 0 to 40.
                canvas.drawRect(
                    offsetXPx,
                    offsetYPx,
                    size.width + offsetXPx,
                    size.height + offsetYPx,
                    paint
                )
            }
        }
    }
