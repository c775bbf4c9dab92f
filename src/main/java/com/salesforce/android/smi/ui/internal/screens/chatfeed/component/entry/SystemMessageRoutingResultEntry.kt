package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.SMIStringResource
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import smi.ui.theme.extendedTheme

/**
 * This composable represents the entries that are responsible for showing the result of the
 * routing.
 *
 * It might be either an error, a successful request of a transfer to a human agent,
 * or any other currently undefined message.
 *
 * @param systemMessage The system message that we want to show
 * @param failureType The routing failure type for the current message
 */
@Composable
internal fun SystemMessageRoutingResultEntry(
    systemMessage: SMIStringResource?,
    failureType: RoutingFailureType,
) {
    // A null message renders nothing, whatever the failure type.
    if (systemMessage != null) {
        // Every RoutingFailureType value has a branch here, so a new value needs one too.
        when (failureType) {
            // Failure results show only primaryText; any secondaryText is dropped.
            RoutingFailureType.RoutingError, RoutingFailureType.SubmissionError, RoutingFailureType.Cancelled -> SystemMessageTextEntry(
                text = systemMessage.primaryText,
            )

            // We use this composable to handle custom strings and unknown errors
            RoutingFailureType.None, RoutingFailureType.Unknown -> if (systemMessage.secondaryText == null) {
                // Without secondary text, None and Unknown show as a page-break transfer notice
                // rather than centered text.
                TransferRequestedEntry(text = systemMessage.primaryText)
            } else {
                SystemMessageTextEntry(
                    text = systemMessage.primaryText,
                    secondary = systemMessage.secondaryText
                )
            }
        }
    }
}

@Composable
private fun TransferRequestedEntry(text: String) {
    PageBreak {
        // Alpha is forced to 1 so the secondary text color draws fully opaque, as in SystemText.
        Text(
            text = text,
            color = MaterialTheme.extendedTheme.colors.secondaryText.copy(alpha = 1f),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
