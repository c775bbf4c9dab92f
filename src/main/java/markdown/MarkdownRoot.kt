package markdown

import imageloader.MarkdownImageTransformer
import smi.ui.theme.extendedTheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import com.mikepenz.markdown.compose.Markdown
import com.mikepenz.markdown.model.DefaultMarkdownColors
import com.mikepenz.markdown.model.DefaultMarkdownTypography
import com.mikepenz.markdown.model.MarkdownAnnotator
import com.mikepenz.markdown.model.MarkdownColors
import com.mikepenz.markdown.model.MarkdownTypography

/**
 * Renders [content] as markdown with the given colors, typography, component style and link style.
 */
@Composable
public fun DefaultMarkdownRoot(
    modifier: Modifier = Modifier,
    content: String,
    colors: MarkdownColors = defaultMarkdownColors(),
    typography: MarkdownTypography = defaultMarkdownTypography(),
    componentStyle: MarkdownAnnotator = internalMarkdownAnnotator(
        typography = typography
    ),
    linkStyle: TextLinkStyles = defaultLinkStyle()
) {
    // Every variant renders through this call. Spacing, options and the image transformer are the
    // same for all callers; only colors, typography, component style and link style differ.
    // The link style travels in the typography's link slot, where the renderer reads it.
    Markdown(
        content = content,
        colors = colors,
        typography = typography.withLinkStyle(linkStyle),
        modifier = modifier,
        imageTransformer = MarkdownImageTransformer,
        annotator = componentStyle,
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
                    secondary = LocalTextStyle.current.color.copy(alpha = 0.1f)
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
                    quinary = Color.Unspecified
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
    primary: Color = LocalTextStyle.current.color,
    secondary: Color = Color.Unspecified,
    tertiary: Color = Color.Unspecified,
    quaternary: Color = LocalTextStyle.current.color,
    quinary: Color = Color.Unspecified
): MarkdownColors = DefaultMarkdownColors(
    text = primary,
    codeText = tertiary,
    inlineCodeText = tertiary,
    linkText = secondary,
    codeBackground = Color.Unspecified,
    dividerColor = quaternary,
    inlineCodeBackground = quinary,
    tableText = primary,
    tableBackground = Color.Unspecified,
)  // links take their colour from the link style (the renderer has no link colour slot)

/**
 * Default [MarkdownTypography] built from Material 3 typography.
 */
@Composable
public fun defaultMarkdownTypography(
    primary: Color = MaterialTheme.extendedTheme.textColors.primary,
    secondary: Color = LocalTextStyle.current.color,
): MarkdownTypography {
    val typography = MaterialTheme.typography
    // Quote and paragraph both copy this style with the same color and font family, so they look
    // alike.
    val default = typography.bodyMedium
    // Only quote, paragraph and table take the colors passed in. The other slots follow the theme
    // or the current text style.
    return DefaultMarkdownTypography(
        text = default,
        h1 = typography.headlineMedium,
        h2 = typography.headlineSmall,
        h3 = typography.titleLarge,
        h4 = typography.titleMedium,
        h5 = typography.titleSmall,
        h6 = LocalTextStyle.current,
        quote = default.copy(color = secondary, fontFamily = FontFamily.Default),
        paragraph = default.copy(color = secondary, fontFamily = FontFamily.Default),
        bullet = LocalTextStyle.current,
        ordered = LocalTextStyle.current,
        list = LocalTextStyle.current,
        code = LocalTextStyle.current,
        inlineCode = LocalTextStyle.current,
        link = LocalTextStyle.current,
        textLink = TextLinkStyles(),
        table = LocalTextStyle.current.copy(color = primary, fontWeight = FontWeight.Light, textDecoration = TextDecoration.Underline)
    )
}

/** Links in the accent colour, underlined. */
@Composable
public fun defaultLinkStyle(): TextLinkStyles = TextLinkStyles(
    style = SpanStyle(color = MaterialTheme.extendedTheme.colors.accent, textDecoration = TextDecoration.Underline)
)

/** Links on an inverse (brand-coloured) background: the inverse text colour, underlined. */
@Composable
public fun inverseLinkStyle(): TextLinkStyles = TextLinkStyles(
    style = SpanStyle(color = MaterialTheme.extendedTheme.colors.inverseText, textDecoration = TextDecoration.Underline)
)

/** This typography with its link slot set to [linkStyle]. */
private fun MarkdownTypography.withLinkStyle(linkStyle: TextLinkStyles): MarkdownTypography {
    val base = this
    return object : MarkdownTypography by base {
        override val textLink: TextLinkStyles get() = linkStyle
    }
}
