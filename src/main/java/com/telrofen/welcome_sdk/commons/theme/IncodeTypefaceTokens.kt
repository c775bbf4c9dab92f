/*
 * Supplies the default font families and letter spacing; both families resolve to the platform
 * sans-serif.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/** Built-in typeface values of the SDK theme. */
object IncodeTypefaceTokens {
    val letterSpacingNone = 0.sp

    @JvmStatic
    fun getFamilyText(): FontFamily = FontFamily.SansSerif

    @JvmStatic
    fun getFamilyDisplay(): FontFamily = FontFamily.SansSerif
}
