/*
 * Supplies three component lambdas for markdown elements: a paragraph drawn with paragraph
 * typography, inline text drawn with text typography, and an empty one that draws nothing, so an
 * element assigned it is not shown.
 */
package markdown

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mikepenz.markdown.compose.components.MarkdownComponentModel
import com.mikepenz.markdown.compose.elements.MarkdownParagraph
import com.mikepenz.markdown.compose.elements.MarkdownText

object MarkdownComposables {

    val blockComponent: @Composable ColumnScope.(MarkdownComponentModel) -> Unit = {
        MarkdownParagraph(
            it.content,
            it.node,
            style = it.typography.paragraph
        )
    }

    val inlineComponent: @Composable ColumnScope.(MarkdownComponentModel) -> Unit = {
        MarkdownText(it.content, it.node, it.typography.text)
    }

    val emptyComponent: @Composable ColumnScope.(MarkdownComponentModel) -> Unit = {
    }
}
