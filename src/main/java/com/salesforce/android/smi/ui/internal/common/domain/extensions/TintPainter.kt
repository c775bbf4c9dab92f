package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

internal fun Painter.resolveTint(tint: Color): Color {
    // Bitmap painters always get Color.Unspecified (no tint); every other painter keeps the given tint.
    return if (this is BitmapPainter) {
        Color.Unspecified
    } else tint
}

/**
 * Same rule as resolveTint, for callers holding the painter as an argument.
 */
internal fun resolveTintFor(tint: Color, painter: Painter): Color = with(painter) { resolveTint(tint) }
