/*
 * Draws one line of text no larger than its bounds by re-laying it out with a smaller style until
 * a layout pass reports no visual overflow, keeping it hidden until then. Both state values are
 * remembered against text and style, so a change to either starts over from the given style and
 * hides the text again.
 */
package com.cylanix.libs.prirovo.ui.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import com.cylanix.libs.prirovo.ui.composables.CustomText
import com.cylanix.libs.prirovo.ui.composables.CustomTextCase

@Composable
internal fun AutoScalingText(
    text: String,
    style: TextStyle,
    textCase: CustomTextCase,
    modifier: Modifier = Modifier,
    color: Color,
) {
    // Starts at the given style and only ever shrinks while the current text and style stay the
    // same.
    var resolvedStyle by remember(text, style) { mutableStateOf(style) }
    var drawContent by remember(text, style) { mutableStateOf(false) }
    CustomText(
        text,
        modifier.drawWithContent {
            // Intermediate layouts that still overflow are never drawn, so only the final fitting
            // size shows.
            if (drawContent) { drawContent() }
        },
        color,
        softWrap = false,
        style = resolvedStyle,
        // Shrinks the font by 5% per layout pass until the text fits, then lets it draw
        onTextLayout = remember(text, style) {
            { result: TextLayoutResult ->
                if (result.hasVisualOverflow) {
                    // Each pass multiplies the current size, so 20sp becomes 19sp, then 18.05sp,
                    // until the text fits.
                    resolvedStyle = resolvedStyle.copy(fontSize = resolvedStyle.fontSize * 0.95)
                } else {
                    // Once set, this stays true until text or style changes.
                    drawContent = true
                }
            }
        },
        textCase = textCase
    )
}
