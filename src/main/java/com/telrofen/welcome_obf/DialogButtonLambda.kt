/*
 * Draws a fixed label in a given text style as button content.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

internal class DialogButtonLambda(
    private val text: String,
    private val textStyle: TextStyle
) {

    @Composable
    fun Content(scope: RowScope) {
        // Text gets only a bare Modifier, so its size and padding come from the enclosing button
        // row.
        Text(
            text = text,
            modifier = Modifier,
            style = textStyle
        )
    }
}
