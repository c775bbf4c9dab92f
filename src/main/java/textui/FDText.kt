/*
 * Wraps Material3 Text so callers pass an FDTextStyle, whose case rule is applied to the string
 * and whose text style is used for rendering; every other parameter is forwarded unchanged.
 */
package textui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.text.applyTextCase
import app.ui.typography.FDTextStyle

@Composable
fun FDText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: FDTextStyle,
) {
    // The case change alters the displayed string itself, so onTextLayout reports on the
    // transformed text.
    Text(
        text = text.applyTextCase(style.textCase),
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style.textStyle
    )
}
