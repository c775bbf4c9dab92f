package markdown

import android.text.SpannableString
import android.text.style.URLSpan
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.withStyle
import annotator.AnnotatorSettings
import linkify.LinkifyHelper
import markdownnode.AstNode
import markdownstyle.MarkdownComponentStyle
import markdownstyle.MarkdownTypography
import markdownstyle.markdownAnnotator
import markdowntypes.ElementType
import markdowntypes.ElementTypes
import markdowntypes.TokenTypes
import markdownutil.nodeText
import smi.ui.theme.Dimens
import units.TextUnitKind
import units.textUnit

@Composable
fun internalMarkdownAnnotator(
    typography: MarkdownTypography,
    uriHandler: UriHandler = LocalUriHandler.current
): MarkdownComponentStyle {
    // Keyed on typography and uriHandler, so the annotator lambda is rebuilt only when either of
    // them changes.
    val annotator: AnnotatedString.Builder.(String, AstNode) -> Boolean = remember(typography, uriHandler) {
        { content, child ->
            annotateChild(typography, uriHandler, content, child)
        }
    }
    return markdownAnnotator(annotator)
}

private fun AnnotatedString.Builder.annotateChild(
    typography: MarkdownTypography,
    uriHandler: UriHandler,
    content: String,
    child: AstNode
): Boolean {
    when (child.type) {
        TokenTypes.EOL -> {
            append('\n')
            return true
        }

        ElementTypes.LINK -> {
            appendLinkAnnotations(content, child, typography.textLink, uriHandler)
            return false
        }

        ElementTypes.IMAGE -> {
            // The image placeholder goes in its own paragraph with a jumbo scaled line height.
            withStyle(
                ParagraphStyle(
                    lineHeight = textUnit(Dimens.Sizes.jumbo, TextUnitKind.scaled)
                )
            ) {
                // An image with no destination appends nothing but still returns true.
                child.findChildOfType(ElementTypes.LINK_DESTINATION)?.let {
                    // The id must match a key in the inline content map given to the text
                    // composable. The destination URL is used as the alternate text.
                    appendInlineContent(
                        "MARKDOWN_IMAGE_URL",
                        nodeText(it, content)
                    )
                }
            }
            return true
        }
        else -> return false
    }
}

internal fun AnnotatedString.Builder.appendLinkAnnotations(
    content: String,
    node: AstNode,
    style: TextLinkStyles,
    uriHandler: UriHandler
) {
    appendUrlSpans(
        content
    , node
    , style
    , LinkInteractionListener {
        openLink(uriHandler = uriHandler, linkAnnotation = it)
    }
    )
}

internal fun AnnotatedString.Builder.appendUrlSpansWithSettings(
    content: String,
    node: AstNode,
    annotatorSettings: AnnotatorSettings
) {
    appendUrlSpans(
        content
    , node
    , annotatorSettings.linkTextStyles
    , annotatorSettings.linkInteractionListener
    )
}

internal fun AnnotatedString.Builder.appendUrlSpans(
    content: String,
    node: AstNode,
    style: TextLinkStyles,
    linkListener: LinkInteractionListener?
) {
    var annotatedParagraph = nodeText(node, content)
    // Runs of two or more whitespace characters collapse to one space. For example, "a \n  b"
    // becomes "a b". Span offsets below refer to this collapsed string.
    annotatedParagraph = annotatedParagraph.replace("\\s{2,}".toRegex(), " ")
    val spannableText = SpannableString.valueOf(annotatedParagraph)
    LinkifyHelper.addLinks(spannableText, 6)
    val linkSpans = spannableText.getSpans(0, spannableText.length, URLSpan::class.java)

    linkSpans.forEach { span ->
        val start = spannableText.getSpanStart(span).coerceIn(0, spannableText.length)
        val end = spannableText.getSpanEnd(span).coerceIn(start, spannableText.length)

        addLink(
            LinkAnnotation.Url(
                span.url,
                style,
                linkListener
            ),
            start,
            end
        )
    }
}

private fun openLink(uriHandler: UriHandler, linkAnnotation: LinkAnnotation) {
    // Only URL annotations are opened; a null url is ignored.
    if (linkAnnotation is LinkAnnotation.Url) {
        linkAnnotation.url
            ?.let {
                uriHandler.openUri(it)
            }
    }
}

private fun AstNode.findChildOfType(kind: ElementType): AstNode? {
    return findDescendantOfType(kind)
}

/**
 * This is a depth-first, pre-order search that returns the first match. findChildOfType therefore
 * also finds deeper descendants, not only direct children.
 */
private fun AstNode.findDescendantOfType(kind: ElementType): AstNode? {
    children.forEach { child ->
        if (child.type == kind) {
            return child
        }
        child.findDescendantOfType(kind)?.let { return it }
    }
    return null
}
