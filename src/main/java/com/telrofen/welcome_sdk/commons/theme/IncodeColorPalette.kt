/*
 * Defines a color palette whose every entry has a fixed opaque default, so callers override only
 * the colors they change. The file-level UseSerializers annotation makes kotlinx.serialization use
 * ColorSerializer for each Color property, which lets the whole palette be serialized and
 * deserialized.
 */
@file:UseSerializers(ColorSerializer::class)

package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_obf.ColorSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * Because every property has a default, a serialized palette that omits a field decodes with that
 * field's default. Some defaults share a value but stay independent: brand500 and focus500 are
 * both 0xFF006aff, and overriding one leaves the other unchanged.
 */
@Serializable
@Keep
data class IncodeColorPalette(
    val neutralLight: Color = Color(0xFFffffff),
    val neutralDark: Color = Color(0xFF000000),

    val brand50: Color = Color(0xFFe5f0ff),
    val brand200: Color = Color(0xFF99c3ff),
    val brand300: Color = Color(0xFF66a6ff),
    val brand400: Color = Color(0xFF3388ff),
    val brand500: Color = Color(0xFF006aff),
    val brand600: Color = Color(0xFF0055cc),
    val brand900: Color = Color(0xFF21273b),

    val gray0: Color = Color(0xFFffffff),
    val gray50: Color = Color(0xFFfcfcfd),
    val gray100: Color = Color(0xFFebecef),
    val gray200: Color = Color(0xFFc6c8d2),
    val gray300: Color = Color(0xFFa3a8b8),
    val gray400: Color = Color(0xFF82879a),
    val gray500: Color = Color(0xFF60667c),
    val gray700: Color = Color(0xFF3a3e4b),
    val gray800: Color = Color(0xFF262831),
    val gray900: Color = Color(0xFF14151a),
    val gray1000: Color = Color(0xFF000000),

    val brandSecondary50: Color = Color(0xFFf2e2fe),
    val brandSecondary500: Color = Color(0xFF820ad1),

    val positive50: Color = Color(0xFFe4fbf0),
    val positive400: Color = Color(0xFF45b380),
    val positive500: Color = Color(0xFF189f60),
    val positive800: Color = Color(0xFF0c5030),

    val warning50: Color = Color(0xFFfff7eb),
    val warning400: Color = Color(0xFFffb647),
    val warning500: Color = Color(0xFFff9900),
    val warning950: Color = Color(0xFF523100),

    val negative50: Color = Color(0xFFfff0f0),
    val negative400: Color = Color(0xFFff5a5f),
    val negative500: Color = Color(0xFFe71111),
    val negative950: Color = Color(0xFF240001),

    val focus400: Color = Color(0xFF0099ff),
    val focus500: Color = Color(0xFF006aff),
) {
    companion object {
        /**
         * JvmStatic lets Java callers write IncodeColorPalette.createDefault() without going
         * through Companion; the call returns a palette holding every default.
         */
        @JvmStatic
        fun createDefault(): IncodeColorPalette = IncodeColorPalette()
    }
}
