/*
 * Lays out a message's citations as a wrapping row of buttons that breaks onto new lines, with
 * equal spacing between items and between lines. CitationFooter walks the citation list and hands
 * each link citation to CitationButton, together with its position and the parsed URL.
 * CitationButton picks a display name, formats a numbered label from a string resource, and
 * reports the URL string through the shared onSelection callback when tapped. Citations of any
 * other type produce no output.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReference

import app.messaging.StringIds
import smi.ui.theme.Dimens

/**
 * Displays a row of buttons, one for each link citation in `citationContent`.
 *
 * Tapping a button passes the citation's link, as a string, to `onSelection`.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CitationFooter(
    citationContent: CitationContent,
    onSelection: (link: String) -> Unit
) = FlowRow(
    modifier = Modifier.fillMaxWidth()
        .padding(vertical = Dimens.Paddings.paddingMedium),
    horizontalArrangement = Arrangement.spacedBy(
        space = Dimens.Paddings.paddingMedium,
        alignment = Alignment.Start
    ),
    verticalArrangement = Arrangement.spacedBy(
        space = Dimens.Paddings.paddingMedium,
        alignment = Alignment.Top
    )
) {
    // The index counts every citation, including skipped non-link ones, so the numbering can have
    // gaps. For example, the list [link, other, link] produces buttons labelled 1 and 3.
    citationContent.citations.forEachIndexed { index, cited ->
        when (val citationType = cited.citedReference) {
            is CitedReference.LinkCitedReference -> {
                val link = citationType.link
                val label = citationType.label
                CitationButton(index, Uri.parse(link.url), label, onSelection)
            }
            else -> { /* Unrecognized citation type not rendered. */
            }
        }
    }
}

/**
 * The disabled colors equal the enabled ones, so a disabled button would look the same as an
 * active one.
 */
@Composable
private fun CitationButton(
    index: Int,
    uri: Uri?,
    label: String?,
    onSelection: (link: String) -> Unit
) {
    // Without a label the link's host is shown; without either nothing is rendered.
    (label ?: uri?.host)?.let { linkName ->
        TextButton(
            onClick = { onSelection("$uri") },
            shape = RoundedCornerShape(Dimens.Margins.marginSmall),
            colors = ButtonDefaults.textButtonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = MaterialTheme.colorScheme.primary,
                disabledContentColor = MaterialTheme.colorScheme.onPrimary,
            ),
            contentPadding = PaddingValues(Dimens.Paddings.paddingMedium)
        ) {
            // The resource is formatted with a 1-based number and the chosen name, so index 0
            // becomes "1".
            val accessibilityLabel = stringResource(
                StringIds.citationSourceLabel,
                index + 1,
                linkName
            )
            // The same formatted string is both the visible text and what accessibility services
            // read.
            Text(
                text = accessibilityLabel,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
