package com.cylanix.libs.prirovo.ui.composables.utils

import androidx.compose.ui.text.font.FontFamily

/**
 * The font family a theme's font name stands for (the platform's families; unknown names: the default).
 * Not in a package `fonts`: a class folder of that name shadows Robolectric's native-runtime `fonts/` and the
 * system fonts fail to load.
 */
fun toFontFamily(name: String?): FontFamily = when (name) {
    "sans-serif", "sans-serif-medium" -> FontFamily.SansSerif
    "serif" -> FontFamily.Serif
    "monospace" -> FontFamily.Monospace
    "cursive" -> FontFamily.Cursive
    else -> FontFamily.Default
}
