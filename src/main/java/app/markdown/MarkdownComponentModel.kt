/*
 * Bundles the markdown source with one parsed node and the typography for it.
 */
package app.markdown

import ast.MarkdownNode
import theme.MarkdownTypography

public data class MarkdownComponentModel(
    public val content: String,
    public val node: MarkdownNode,
    public val typography: MarkdownTypography,
)
