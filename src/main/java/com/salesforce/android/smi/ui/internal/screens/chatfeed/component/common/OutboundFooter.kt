/*
 * Draws the status footer under an outgoing chat entry: a status icon, a status or error label, a
 * separator and the formatted timestamp, all in one right-aligned row. OutboundFooter first gets a
 * label and icon pair from statusResources. For the two error statuses, statusResources hands off
 * to the errorResources extension on NetworkError. The same pair drives both the icon and the
 * first text, and the label joined with the timestamp becomes the row's accessibility description.
 * Colour and font weight come from extensions on ConversationEntryStatus, so the icon and every
 * text in the row always match.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.messaging.StringIds
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.ui.internal.common.domain.TimeFormatter
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import com.salesforce.android.smi.ui.internal.common.domain.extensions.visibleWhen

@Composable
internal fun OutboundFooter(
    status: ConversationEntryStatus,
    timestamp: Long,
    networkError: NetworkError?,
    visible: Boolean = true
) {
    // The pair's first element is both the visible label and the icon's content description. The
    // second is the painter, which FooterIcon casts to Painter.
    val statusResources = statusResources(status = status, networkError = networkError)

    // The formatted timestamp is used twice: as the trailing visible text and as the suffix of the
    // row's content description.
    val messageFooterAccessibilityContentDescription = TimeFormatter.formatTimestamp(timestamp)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            // The receiver is ignored; a fresh modifier is applied when visible.
            .visibleWhen(visible) {
                Modifier.height(IntrinsicSize.Max)
            }
            .semantics(mergeDescendants = false) {
                // With mergeDescendants false, the icon keeps its own description next to this
                // one. For example, a label of Sent and a timestamp of 10:42 give "Sent - 10:42".
                contentDescription = statusResources.first + " - " + messageFooterAccessibilityContentDescription
                role = Role.Button
            },
        horizontalArrangement = Arrangement.spacedBy(
            space = Dimens.Paddings.paddingSmall,
            alignment = Alignment.End
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FooterIcon(
            statusResources = statusResources,
            status = status,
        )
        // A weight with fill set to false lets a long error label shrink or wrap, so the separator
        // and timestamp keep their width. It also stops the label from taking up spare space, so
        // Alignment.End still pushes the row to the right.
        FooterText(
            text = statusResources.first,
            status = status,
            modifier = Modifier.weight(weight = 1f, fill = false)
        )
        FooterText(
            text = stringResource(StringIds.separator),
            status = status,
        )
        FooterText(
            text = messageFooterAccessibilityContentDescription,
            status = status,
        )
    }
}

@Composable
private fun FooterText(
    modifier: Modifier = Modifier,
    text: String,
    status: ConversationEntryStatus
) {
    Text(
        modifier = modifier,
        text = text,
        color = status.color,
        textAlign = TextAlign.End,
        style = status.style
    )
}

@Composable
private fun FooterIcon(
    statusResources: Pair<String, Painter?>,
    status: ConversationEntryStatus,
) {
    // Both branches draw the same painter. Error adds a circular background in the status colour
    // and passes onError to resolveTintFor, so the icon contrasts with that fill. Every other
    // status passes the secondary text colour instead.
    when (status) {
        ConversationEntryStatus.Error -> {
            Icon(
                painter = statusResources.second as Painter,
                contentDescription = null,
                modifier = Modifier
                    .background(
                        color = status.color,
                        shape = CircleShape
                    )
                    .semantics(mergeDescendants = false) {
                        contentDescription = statusResources.first
                    },
                tint = resolveTintFor(MaterialTheme.colorScheme.onError, statusResources.second as Painter)
            )
        }

        ConversationEntryStatus.PreconditionFailedError,
        ConversationEntryStatus.Sending,
        ConversationEntryStatus.Sent,
        ConversationEntryStatus.Delivered,
        ConversationEntryStatus.Read,
            -> {
            Icon(
                painter = statusResources.second as Painter,
                contentDescription = null,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    contentDescription = statusResources.first
                },
                tint = resolveTintFor(MaterialTheme.extendedTheme.colors.secondaryText, statusResources.second as Painter)
            )
        }
    }
}

/**
 * Only Error gets the error colour. PreconditionFailedError shows an error message but keeps the
 * secondary text colour.
 */
private val ConversationEntryStatus.color: Color
    @Composable
    get() = when (this) {
        ConversationEntryStatus.Error -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.extendedTheme.colors.secondaryText
    }

/**
 * The receiver is nullable, so a null error falls through to the else branch and gets the generic
 * message. Every error type gets the same failed icon.
 */
private val NetworkError?.errorResources: Pair<String, Painter>
    @Composable
    get() {
        val errorText = when (this) {
            is NetworkError.FileSizeLimitError -> {
                // The limit and the unit string are joined into a single format argument. For
                // example, a fileSizeLimit of 25 becomes "25" followed by the unit text.
                stringResource(
                    StringIds.errorFileSizeLimit,
                    this.fileSizeLimit.toString() + stringResource(StringIds.fileSizeUnit)
                )
            }

            is NetworkError.PreconditionFailedError -> {
                stringResource(StringIds.errorPreconditionFailed)
            }

            is NetworkError.UnsupportedFileTypeError -> {
                stringResource(StringIds.errorUnsupportedFileType)
            }

            is NetworkError.ExpectationFailedError -> {
                stringResource(StringIds.errorExpectationFailed)
            }

            else -> {
                stringResource(StringIds.errorGeneric)
            }
        }
        val errorIcon = MaterialTheme.icons.statusFailedIcon
        return errorText to errorIcon
    }

private val ConversationEntryStatus.style: TextStyle
    @Composable
    get() = MaterialTheme.typography.bodySmall.copy(
        fontWeight = when (this) {
            // Medium weight for Error and light for everything else, applied on top of bodySmall.
            ConversationEntryStatus.Error -> FontWeight.Medium
            else -> FontWeight.Light
        }
    )

@Composable
private fun statusResources(
    status: ConversationEntryStatus,
    networkError: NetworkError?,
): Pair<String, Painter?> {
    // The when must cover every status. Delivered reuses the sent icon, so only its text tells it
    // apart from Sent.
    return when (status) {
        ConversationEntryStatus.Error,
        ConversationEntryStatus.PreconditionFailedError -> {
            networkError.errorResources
        }

        ConversationEntryStatus.Sending -> {
            stringResource(StringIds.statusSending) to
                    MaterialTheme.icons.statusSendingIcon
        }

        ConversationEntryStatus.Sent -> {
            stringResource(StringIds.statusSent) to
                    MaterialTheme.icons.statusSentIcon
        }

        ConversationEntryStatus.Delivered -> {
            stringResource(StringIds.statusDelivered) to
                    MaterialTheme.icons.statusSentIcon
        }

        ConversationEntryStatus.Read -> {
            stringResource(StringIds.statusRead) to
                    MaterialTheme.icons.statusReadIcon
        }
    }
}
