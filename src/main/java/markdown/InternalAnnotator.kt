/*
 * Turns markdown parse nodes into Compose annotated text, adding clickable link ranges and inline
 * image placeholders. internalMarkdownAnnotator wraps annotateChild in a remembered lambda and
 * hands it to the library's annotator. annotateChild handles line ends, inline links and images
 * itself and returns false for every other node type. Link ranges come from appendUrlSpans, which
 * runs Android Linkify over the node text and copies each URLSpan it finds into a
 * LinkAnnotation.Url. appendLinkAnnotations sends clicks to the UriHandler through openLink, while
 * appendUrlSpansWithSettings takes the style and listener from AnnotatorSettings.
 */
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
import android.text.util.Linkify
import androidx.compose.ui.unit.sp
import com.mikepenz.markdown.annotator.AnnotatorSettings
import com.mikepenz.markdown.model.MarkdownAnnotator
import com.mikepenz.markdown.model.MarkdownTypography
import com.mikepenz.markdown.model.markdownAnnotator
import org.intellij.markdown.IElementType
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.getTextInNode
import smi.ui.theme.Dimens

@Composable
fun internalMarkdownAnnotator(
    typography: MarkdownTypography,
    uriHandler: UriHandler = LocalUriHandler.current
): MarkdownAnnotator {
    // Keyed on typography and uriHandler, so the same lambda instance survives recompositions
    // until either of them changes.
    val annotator: AnnotatedString.Builder.(String, ASTNode) -> Boolean = remember(typography, uriHandler) {
        { content, child ->
            annotateChild(typography, uriHandler, content, child)
        }
    }
    return markdownAnnotator(annotate = annotator)
}

private fun AnnotatedString.Builder.annotateChild(
    typography: MarkdownTypography,
    uriHandler: UriHandler,
    content: String,
    child: ASTNode
): Boolean {
    when (child.type) {
        // A line end is written as a literal newline, and returning true marks the node as
        // handled.
        MarkdownTokenTypes.EOL -> {
            append('\n')
            return true
        }

        MarkdownElementTypes.INLINE_LINK -> {
            // Only link ranges are added here; returning false leaves the node to the library's
            // default handling, which writes the link text.
            appendLinkAnnotations(content, child, typography.textLink, uriHandler)
            return false
        }

        MarkdownElementTypes.IMAGE -> {
            // Appends a placeholder with the id MARKDOWN_IMAGE_URL inside a paragraph whose line
            // height is Dimens.Sizes.jumbo in sp, with the destination URL as its alternate text.
            // If the image has no destination, nothing is appended, yet the node is still reported
            // as handled.
            withStyle(
                ParagraphStyle(
                    lineHeight = Dimens.Sizes.jumbo.value.sp
                )
            ) {
                child.findChildOfType(MarkdownElementTypes.LINK_DESTINATION)?.let {
                    appendInlineContent(
                        "MARKDOWN_IMAGE_URL",
                        it.getTextInNode(content).toString()
                    )
                }
                // Makes the block yield Unit rather than the result of let.
                Unit
            }
            return true
        }
        else -> return false
    }
}

internal fun AnnotatedString.Builder.appendLinkAnnotations(
    content: String,
    node: ASTNode,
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
    node: ASTNode,
    annotatorSettings: AnnotatorSettings
) {
    appendUrlSpans(
        content
    , node
    , annotatorSettings.linkTextSpanStyle
    , annotatorSettings.linkInteractionListener
    )
}

/**
 * Each URLSpan found by Linkify becomes a LinkAnnotation.Url over the same start and end offsets,
 * with the given style and listener. Only annotations are added to the builder, never text.
 */
internal fun AnnotatedString.Builder.appendUrlSpans(
    content: String,
    node: ASTNode,
    style: TextLinkStyles,
    linkListener: LinkInteractionListener?
) {
    var annotatedParagraph = node.getTextInNode(content).toString()
    // Runs of two or more whitespace characters become one space, so "see   example.org" becomes
    // "see example.org". A lone newline is kept.
    annotatedParagraph = annotatedParagraph.replace("\\s{2,}".toRegex(), " ")
    val spannableText = SpannableString.valueOf(annotatedParagraph)
    // Linkify attaches URLSpans in place on spannableText for the pattern kinds selected by the
    // fixed mask 6.
    Linkify.addLinks(spannableText, 6)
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

/**
 * Annotations that are not Url, and a Url with a null address, are ignored. Only a non-null
 * address reaches openUri.
 */
private fun openLink(uriHandler: UriHandler, linkAnnotation: LinkAnnotation) {
    if (linkAnnotation is LinkAnnotation.Url) {
        linkAnnotation.url
            ?.let {
                uriHandler.openUri(it)
            }
    }
}

/**
 * Delegates to a full depth-first search, so a match nested below a direct child is also returned.
 */
private fun ASTNode.findChildOfType(kind: IElementType): ASTNode? {
    return findDescendantOfType(kind)
}

/**
 * Pre-order search: each child is tested before its own subtree, and a whole subtree is searched
 * before the next sibling. The first match wins, and the result is null if nothing matches.
 */
private fun ASTNode.findDescendantOfType(kind: IElementType): ASTNode? {
    children.forEach { child ->
        if (child.type == kind) {
            return child
        }
        child.findDescendantOfType(kind)?.let { return it }
    }
    return null
}
