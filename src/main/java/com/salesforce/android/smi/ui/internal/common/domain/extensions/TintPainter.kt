package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.ui.graphics.p0_2
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

internal fun Painter.resolveTint(tint: p0_2): p0_2 {
    // Bitmap painters always get p0_2.e(); every other painter keeps the given tint.
    return if (this is BitmapPainter) {
        p0_2.e()
    } else tint
}

/**
 * Same rule as resolveTint, for callers holding the painter as an argument.
 */
internal fun resolveTintFor(tint: p0_2, painter: Painter): p0_2 = with(painter) { resolveTint(tint) }
