package markdown

import Pc.MarkdownImageTransformer
import Vh.MarkdownOptions
import Z0.dp
import Zc.extendedTheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import ub.MarkdownContent
import yb.markdownColors
import yb.markdownTypography
import zb.MarkdownComponentStyle
import zb.MarkdownColors
import zb.markdownSpacing
import zb.MarkdownTypography
import app.markdown.MarkdownLinkStyle

/**
 * Renders [content] as markdown with the given colors, typography, component style and link style.
 */
@Composable
public fun DefaultMarkdownRoot(
    modifier: Modifier = Modifier,
    content: String,
    colors: MarkdownColors = defaultMarkdownColors(),
    typography: MarkdownTypography = defaultMarkdownTypography(),
    componentStyle: MarkdownComponentStyle = rememberMarkdownAnnotator(
        typography = typography
    ),
    linkStyle: MarkdownLinkStyle = defaultLinkStyle()
) {
    // Every variant renders through this call. Spacing, options and the image transformer are the
    // same for all callers; only colors, typography, component style and link style differ.
    MarkdownContent(
        modifier = modifier,
        content = content,
        colors = colors,
        typography = typography,
        spacing = markdownSpacing(
            paragraphSpacing = Int.MAX_VALUE.dp
        ),
        options = MarkdownOptions(),
        imageTransformer = MarkdownImageTransformer,
        componentStyle = componentStyle,
        linkStyle = linkStyle
    )
}

/**
 * Renders [content] as markdown, using the inverse color set when [isInverseContext] is set.
 */
@Composable
public fun MarkdownRoot(
    modifier: Modifier = Modifier,
    content: String,
    isInverseContext: Boolean
) {
    // Both branches leave componentStyle out, so DefaultMarkdownRoot builds it from the typography
    // passed here. Kotlin defaults may read earlier parameters.
    when (isInverseContext) {
        // Both typography colors take the inverse text color, so table text matches quote and
        // paragraph text. Only the link color is overridden, as the current text color at 0.1
        // alpha.
        true -> {
            DefaultMarkdownRoot(
                modifier = modifier,
                content = content,
                colors = defaultMarkdownColors(
                    secondary = LocalTextStyle.current.h.copy(alpha = 0.1f)
                ),
                typography = defaultMarkdownTypography(
                    primary = MaterialTheme.extendedTheme
                        .colors.inverseText,
                    secondary = MaterialTheme.extendedTheme
                        .colors.inverseText
                ),
                linkStyle = inverseLinkStyle()
            )
        }
        // The default link style stays here, and tertiary keeps its default. Links get the accent
        // color and dividers the divider color.
        false -> {
            DefaultMarkdownRoot(
                modifier = modifier,
                content = content,
                colors = defaultMarkdownColors(
                    secondary = MaterialTheme.extendedTheme.colors.accent,
                    quaternary = MaterialTheme.extendedTheme.colors.divider,
                    quinary = Color.e
                ),
                typography = defaultMarkdownTypography(
                    primary = MaterialTheme.extendedTheme
                        .colors.primaryText,
                    secondary = MaterialTheme.extendedTheme
                        .colors.secondaryText
                )
            )
        }
    }
}

/**
 * Default [MarkdownColors], falling back to the color of the current text style.
 */
@Composable
public fun defaultMarkdownColors(
    primary: Color = LocalTextStyle.current.h,
    secondary: Color = Color.e,
    tertiary: Color = Color.e,
    quaternary: Color = LocalTextStyle.current.h,
    quinary: Color = Color.e
): MarkdownColors = markdownColors(
    text = primary,
    linkColor = secondary,
    codeBlockText = tertiary,
    dividerColor = quaternary,
    inlineCodeBackground = quinary
)

/**
 * Default [MarkdownTypography] built from Material 3 typography.
 */
@Composable
public fun defaultMarkdownTypography(
    primary: Color = MaterialTheme.extendedTheme.textColors.primary,
    secondary: Color = LocalTextStyle.current.h,
): MarkdownTypography {
    val t = MaterialTheme.typography
    // Quote and paragraph both copy this style with the same color and font family, so they look
    // alike.
    val default = t.b
    // Only quote, paragraph and table take the colors passed in. The other slots follow the theme
    // or the current text style.
    return markdownTypography(
        text = t.g,
        h1 = t.h,
        h2 = t.i,
        h3 = t.m,
        h4 = t.n,
        h5 = t.o,
        h6 = LocalTextStyle.current,
        quote = default.copy(color = secondary, fontFamily = FontFamily.b),
        paragraph = default.copy(color = secondary, fontFamily = FontFamily.b),
        bullet = LocalTextStyle.current,
        symbol = LocalTextStyle.current,
        link = LocalTextStyle.current,
        code = LocalTextStyle.current,
        table = LocalTextStyle.current.copy(color = primary, fontWeight = FontWeight.e, textDecoration = TextDecoration.d),
        cardContent = LocalTextStyle.current
    )
}
