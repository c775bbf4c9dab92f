/*
 * Renders a transcript event announcing that a participant was added or removed. It shows a row
 * with a small avatar and a localized sentence naming the participant, inside DateBreakEntry,
 * which is given the event timestamp.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.internal.common.component.participantAvatar
import app.messaging.StringIds
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme

@Composable
fun ParticipantChangedEntry(
    timestamp: Long,
    name: String,
    roleType: ParticipantRoleType,
    operation: ParticipantChangedOperation,
) {
    DateBreakEntry(epochMillis = timestamp, false) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar is built from the participant's name and role at the small icon size.
            participantAvatar(participantName = name, roleType = roleType, size = Dimens.IconSizes.smallSize)
            // Only Add gets the "added" text. Every other operation value falls through to the
            // "removed" text.
            val participantUpdateMessage = when (operation) {
                ParticipantChangedOperation.Add -> {
                    stringResource(StringIds.STRING_ID_TRANSCRIPT_PARTICIPANT_ADD, name)
                }
                else -> {
                    stringResource(StringIds.STRING_ID_TRANSCRIPT_PARTICIPANT_REMOVE, name)
                }
            }
            Text(
                text = participantUpdateMessage,
                color = MaterialTheme.extendedTheme.colors.primaryText.copy(alpha = 1f),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
