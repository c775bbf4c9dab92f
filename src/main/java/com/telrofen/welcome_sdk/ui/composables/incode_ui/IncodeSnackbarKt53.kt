/*
 * Builds a RowScope composable lambda that shows one underlined text. The caller picks its color,
 * size, weight and font family. The values are captured when the lambda is built and used each
 * time it composes.
 */
package com.telrofen.welcome_sdk.ui.composables.incode_ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/**
 * The suppression lets the function have an uppercase name, as composables do, without the naming
 * warning.
 */
@Suppress("FunctionName")
internal fun IncodeSnackbarKt53(
    text: String,
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    fontFamily: FontFamily
): @Composable RowScope.() -> Unit = {
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        style = TextStyle(
            textDecoration = TextDecoration.Underline
        )
    )
}
