/*
 * Holds one handler per markdown element as read-only properties behind MarkdownComponents;
 * instances come from markdownComponents, which fills in the defaults.
 */
package app.markdown

import components.MessageHandler
import components.PluginHandler

/**
 * Internal, so code outside the module gets instances only through markdownComponents; custom
 * stays nullable, so readers must handle its absence.
 */
internal class MarkdownComponentsImpl(
    override val text: MessageHandler,
    override val eol: MessageHandler,
    override val codeFence: MessageHandler,
    override val codeBlock: MessageHandler,
    override val heading1: MessageHandler,
    override val heading2: MessageHandler,
    override val heading3: MessageHandler,
    override val heading4: MessageHandler,
    override val heading5: MessageHandler,
    override val heading6: MessageHandler,
    override val setextHeading1: MessageHandler,
    override val setextHeading2: MessageHandler,
    override val blockQuote: MessageHandler,
    override val paragraph: MessageHandler,
    override val orderedList: MessageHandler,
    override val unorderedList: MessageHandler,
    override val image: MessageHandler,
    override val linkDefinition: MessageHandler,
    override val horizontalRule: MessageHandler,
    override val table: MessageHandler,
    override val checkbox: MessageHandler,
    override val custom: PluginHandler?,
) : MarkdownComponents
