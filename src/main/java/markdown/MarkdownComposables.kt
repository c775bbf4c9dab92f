package markdown

import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import app.markdown.MarkdownComponentModel
import markdowntext.MarkdownInlineContent
import markdowntext.MarkdownParagraph

object MarkdownComposables {

    /**
     * Block-level content is rendered as a paragraph using the typography's paragraph style.
     */
    val blockComponent: @Composable i_2.(MarkdownComponentModel) -> Unit = {
        MarkdownParagraph(
            content = it.content,
            rootNode = it.node,
            style = it.typography.paragraph
        )
    }

    val inlineComponent: @Composable i_2.(MarkdownComponentModel) -> Unit = {
        MarkdownInlineContent(it)
    }

    /**
     * Empty body, so this component emits no UI.
     */
    val emptyComponent: @Composable i_2.(MarkdownComponentModel) -> Unit = {
    }
}
