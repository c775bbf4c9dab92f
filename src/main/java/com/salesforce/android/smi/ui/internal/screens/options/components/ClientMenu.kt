/*
 * Renders the participant client menu as a themed card holding one tappable row per option item,
 * and each tap hands that item back through the selection callback. Row order follows the list
 * order, and only the final row drops its divider, so the card ends without a trailing line.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.common.component.CardMenu
import com.salesforce.android.smi.ui.internal.common.component.CardMenuItem
import app.messaging.StringIds
import smi.ui.theme.extendedTheme

/**
 * An empty list still draws the card and its accessibility labels, but with no rows.
 */
@Composable
internal fun ClientMenu(
    modifier: Modifier = Modifier,
    menuItems: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>,
    onSelectMenuItem: (item: OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem) -> Unit,
) {
    val contentText = stringResource(StringIds.clientMenuTitle)

    CardMenu(
        // Accessibility semantics of the whole menu card, all built from the same text
        modifier = modifier.semantics(mergeDescendants = false) {
            contentDescription = contentText
            // With mergeDescendants false, each row stays separately focusable, while this flag
            // makes screen readers visit all rows before leaving the card.
            isTraversalGroup = true
            // Screen readers can announce this title when the card appears as a pane.
            paneTitle = contentText
        },
        enabled = true,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.extendedTheme.options.participantClientMenuBackground,
        ),
    ) {
        // With three items, lastIndex is 2, so only the row at index 2 hides its divider.
        menuItems.forEachIndexed { index, menuItem ->
            CardMenuItem(
                text = menuItem.title,
                onClick = { onSelectMenuItem(menuItem) },
                hideDivider = index == menuItems.lastIndex,
                textAlign = TextAlign.Start,
                textStyle = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Normal),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = MaterialTheme.extendedTheme.options.participantClientMenuItemBackground,
                    contentColor = MaterialTheme.extendedTheme.options.participantClientMenuItemText,
                ),
            )
        }
    }
}
