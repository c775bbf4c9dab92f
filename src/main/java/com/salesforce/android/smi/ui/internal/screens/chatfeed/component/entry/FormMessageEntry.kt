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
import theme.chatColors
import theme.chatIcons

@Composable
fun FormMessageEntry(
    entryId: String,
    title: String,
    isSelected: Boolean,
) {
    // Selection swaps the header background to primary and the icon tint to onPrimary, so the icon
    // keeps its contrast against either background.
    val backgroundBubbleColor = if (isSelected) {
        MaterialTheme.chatColors.base.primary
    } else {
        MaterialTheme.chatColors.base.surface
    }
    val contentBubbleColor = if (isSelected) {
        MaterialTheme.chatColors.base.onPrimary
    } else {
        MaterialTheme.chatColors.neutral.onSurface
    }
    // Form entries are always drawn as inbound bubbles, whatever the sender.
    MessageBubble(
        isOutbound = false,
        id = entryId,
        header = {
            Box(
                modifier = Modifier
                    .background(backgroundBubbleColor)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = MaterialTheme.chatIcons.formIcon,
                    contentDescription = null,
                    modifier = Modifier.padding(Dimens.Paddings.paddingLarge),
                    tint = resolveTint(contentBubbleColor, MaterialTheme.chatIcons.formIcon),
                )
            }
        },
    ) {
        // The title keeps bodyMedium styling and does not change colour when selected.
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
