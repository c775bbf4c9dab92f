/*
 * Draws one text chat entry inside a message bubble. The entry's direction sets the bubble side,
 * the text color and the markdown context. When citation content is present, the text is shown in
 * its cited form, and a footer with the citations opens their links.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.extensions.citedText
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.CitationFooter
import markdown.MarkdownRoot
import smi.ui.theme.extendedTheme

@Composable
internal fun TextEntry(
    isInbound: Boolean,
    entryId: String,
    text: String,
    citationContent: CitationContent? = null,
    testTag: String? = null,
) {
    // Starts from the empty Modifier, so with no test tag the bubble gets no extra semantics.
    var modifier: Modifier = Modifier

    // When a test tag is given, the bubble carries it; the bubble stays visible to accessibility
    // services either way.
    modifier = testTag?.let {
        modifier.semantics { this.testTag = it }
    } ?: modifier

    // Read outside the bubble content and handed to the footer, so tapping a citation opens its
    // link through the platform URI handler.
    val uriHandler = LocalUriHandler.current
    MessageBubble(
        modifier = modifier,
        isOutbound = !isInbound,
        entryId = entryId,
    ) {
        // Direction drives three values together: for example, isInbound=false selects
        // outboundContent and makes both isOutbound and isInverseContext true.
        val color = if (isInbound) {
            MaterialTheme.extendedTheme.colors.inboundContent
        } else {
            MaterialTheme.extendedTheme.colors.outboundContent
        }
        // Only show the citation footer if there are any citations
        val citations = citationContent?.takeIf { it.citations.isNotEmpty() }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Makes bodyLarge in the chosen color the default text style for everything rendered
            // inside.
            CompositionLocalProvider(
                LocalTextStyle provides MaterialTheme.typography.bodyLarge.copy(
                    color = color,
                ),
            ) {
                val viewComponents = LocalViewComponents.current
                // With citationContent present, the citedText output is shown; otherwise the raw
                // text is shown.
                val displayText = citationContent?.citedText(text) ?: text
                // renderText receives the raw text plus a lambda that draws the markdown version.
                viewComponents.renderText(text) {
                    MarkdownRoot(
                        content = displayText,
                        isInverseContext = !isInbound,
                    )
                }
            }
            // Sits below the text and uses the filtered content, so a null or empty citation list
            // draws nothing.
            citations?.let { CitationFooter(it, uriHandler::openUri) }
        }
    }
}
