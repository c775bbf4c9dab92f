/*
 * Shows a form as an incoming message bubble: a header with the form icon sits above the form
 * title. isSelected switches the header's background and icon colours from the card pair to the
 * call-to-action pair.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor

@Composable
fun FormMessageEntry(
    entryId: String,
    title: String,
    isSelected: Boolean,
) {
    // Both colours come from the same pair for a given isSelected, so the icon tint is always
    // matched to its header background.
    val backgroundBubbleColor = if (isSelected) {
        MaterialTheme.extendedTheme.common.ctaButtons
    } else {
        MaterialTheme.extendedTheme.common.cardBackground
    }
    val contentBubbleColor = if (isSelected) {
        MaterialTheme.extendedTheme.common.ctaButtonsText
    } else {
        MaterialTheme.extendedTheme.common.cardHeadlineText
    }
    // isOutbound is always false, whatever the selection state.
    MessageBubble(
        isOutbound = false,
        entryId = entryId,
        leadingContent = {
            Box(
                modifier = Modifier
                    .background(backgroundBubbleColor)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription keeps accessibility services off the icon, leaving the
                // title text to carry the meaning.
                Icon(
                    painter = MaterialTheme.icons.formIcon,
                    contentDescription = null,
                    modifier = Modifier.padding(Dimens.Paddings.paddingLarge),
                    tint = resolveTintFor(contentBubbleColor, MaterialTheme.icons.formIcon),
                )
            }
        },
    ) {
        // The title is the bubble's main content, drawn in bodyMedium below the icon header.
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
