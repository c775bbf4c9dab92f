/*
 * Renders a component model to text and builds a MarkdownComponents set with one handler per
 * markdown element. The builder takes each handler from DefaultMarkdownComponents unless the
 * caller overrides it. Callers therefore replace only the elements they want to change, and the
 * rest pass unchanged into MarkdownComponentsImpl.
 */
package app.markdown

import components.MessageHandler
import components.PluginHandler
import markdowntext.nodeText

/**
 * Only delegates to renderText, so the model's typography plays no part in the returned string.
 */
public fun MarkdownComponentModel.render(): String = renderText()

// Text of the model's node, taken from the full markdown content.
private fun MarkdownComponentModel.renderText(): String = nodeText(node, content)

/**
 * Each argument goes unchanged to the property of the same name. All parameters but custom share
 * the MessageHandler type, so a positional call that swaps two of them still compiles, and named
 * arguments keep the handlers on the right elements. Only custom is nullable, and null is an
 * accepted value for it.
 */
public fun markdownComponents(
    text: MessageHandler = DefaultMarkdownComponents.text,
    eol: MessageHandler = DefaultMarkdownComponents.eol,
    codeFence: MessageHandler = DefaultMarkdownComponents.codeFence,
    codeBlock: MessageHandler = DefaultMarkdownComponents.codeBlock,
    heading1: MessageHandler = DefaultMarkdownComponents.heading1,
    heading2: MessageHandler = DefaultMarkdownComponents.heading2,
    heading3: MessageHandler = DefaultMarkdownComponents.heading3,
    heading4: MessageHandler = DefaultMarkdownComponents.heading4,
    heading5: MessageHandler = DefaultMarkdownComponents.heading5,
    heading6: MessageHandler = DefaultMarkdownComponents.heading6,
    setextHeading1: MessageHandler = DefaultMarkdownComponents.setextHeading1,
    setextHeading2: MessageHandler = DefaultMarkdownComponents.setextHeading2,
    blockQuote: MessageHandler = DefaultMarkdownComponents.blockQuote,
    paragraph: MessageHandler = DefaultMarkdownComponents.paragraph,
    orderedList: MessageHandler = DefaultMarkdownComponents.orderedList,
    unorderedList: MessageHandler = DefaultMarkdownComponents.unorderedList,
    image: MessageHandler = DefaultMarkdownComponents.image,
    linkDefinition: MessageHandler = DefaultMarkdownComponents.linkDefinition,
    horizontalRule: MessageHandler = DefaultMarkdownComponents.horizontalRule,
    table: MessageHandler = DefaultMarkdownComponents.table,
    checkbox: MessageHandler = DefaultMarkdownComponents.checkbox,
    custom: PluginHandler? = DefaultMarkdownComponents.custom,
): MarkdownComponents = MarkdownComponentsImpl(
    text = text,
    eol = eol,
    codeFence = codeFence,
    codeBlock = codeBlock,
    heading1 = heading1,
    heading2 = heading2,
    heading3 = heading3,
    heading4 = heading4,
    heading5 = heading5,
    heading6 = heading6,
    setextHeading1 = setextHeading1,
    setextHeading2 = setextHeading2,
    blockQuote = blockQuote,
    paragraph = paragraph,
    orderedList = orderedList,
    unorderedList = unorderedList,
    image = image,
    linkDefinition = linkDefinition,
    horizontalRule = horizontalRule,
    table = table,
    checkbox = checkbox,
    custom = custom,
)
