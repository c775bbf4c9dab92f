/*
 * Shows text through Material 3 Text after changing its letter case with applyTextCase. Every
 * other argument is passed through unchanged.
 */
package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * style and textCase have no defaults, so callers must supply both, for example the textStyle and
 * textCase pair of a CustomButtonSize.
 */
@Composable
fun CustomText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle,
    textCase: CustomTextCase
) {
    Text(
        text = text.applyTextCase(textCase),
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style
    )
}

/**
 * Kotlin's uppercase() and lowercase() ignore the device locale. Empty input comes back empty for
 * every case.
 */
fun String.applyTextCase(textCase: CustomTextCase): String {
    // The when has no else branch, so a new CustomTextCase value needs its own branch here.
    val temp = when (textCase) {
        CustomTextCase.NONE -> this
        CustomTextCase.UPPERCASE -> this.uppercase()
        // Only the first character changes, so "hello world" becomes "Hello world" and the rest
        // keeps its case.
        CustomTextCase.CAPITALIZE -> this.replaceFirstChar { char -> char.uppercase() }
        CustomTextCase.LOWERCASE -> this.lowercase()
    }
    return temp
}
