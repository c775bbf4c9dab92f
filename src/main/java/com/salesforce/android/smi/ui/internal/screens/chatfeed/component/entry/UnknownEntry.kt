/*
 * Renders a fallback message bubble for a chat entry, pairing an error icon in a leading panel
 * with a localized message. The caller's isOutbound value is passed to MessageBubble and also
 * chooses the text color.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.messaging.StringIds
import androidx.compose.ui.res.stringResource
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble

@Composable
internal fun UnknownEntry(isOutbound: Boolean) {
    // The string is resolved once and used both as the icon's content description and as the
    // visible text, so screen readers announce the same wording that is shown.
    val message = stringResource(StringIds.unknownEntryMessage)

    // Every unknown entry shares the fixed entryId "UNKNOWN_ENTRY", whatever its direction.
    MessageBubble(
        isOutbound = isOutbound,
        entryId = "UNKNOWN_ENTRY",
        leadingContent = {

            Box(
                modifier = Modifier
                    .background(color = MaterialTheme.extendedTheme.common.iconBackground)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                // Padding is applied to the icon, not to the box, so the icon background fills the
                // full height edge to edge while the icon keeps its spacing inside it. The icon
                // tint does not depend on isOutbound.
                Icon(
                    MaterialTheme.icons.errorIcon,
                    contentDescription = message,
                    modifier = Modifier.padding(Dimens.Paddings.paddingLarge),
                    tint = resolveTintFor(
                        tint = MaterialTheme.extendedTheme.common.iconForeground,
                        painter = MaterialTheme.icons.errorIcon,
                    ),
                )
            }
        },
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    space = Dimens.Paddings.paddingMedium,
                    alignment = Alignment.Start,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Outbound bubbles use outboundContent for the text and inbound ones use
                // primaryText. For example, isOutbound = true selects outboundContent.
                Text(
                    text = message,
                    color = if (isOutbound) MaterialTheme.extendedTheme.colors.outboundContent else MaterialTheme.extendedTheme.colors.primaryText,
                )
            }
        },
    )
}
