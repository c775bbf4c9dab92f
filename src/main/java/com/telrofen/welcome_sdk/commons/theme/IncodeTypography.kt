package com.telrofen.welcome_sdk.commons.theme

import androidx.compose.ui.text.font.FontFamily

/** Fonts of the SDK screens: body text and display (titles). */
class IncodeTypography(val family: Family = Family(IncodeTypefaceTokens.getFamilyText(), IncodeTypefaceTokens.getFamilyDisplay())) {

    /** The text and display font families. */
    data class Family(val text: FontFamily, val display: FontFamily)
}
