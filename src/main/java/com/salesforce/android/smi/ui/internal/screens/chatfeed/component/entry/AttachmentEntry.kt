/*
 * Shows each attachment of one chat entry in its own message bubble: images and PDFs as a
 * size-bounded preview, and any other file type as a generic file icon. Each asset's source is its
 * local file turned into a URI by getFileUri, or its url when it has no file. The optional text is
 * drawn with TextEntry beneath the last attachment only, so an empty attachment list shows
 * nothing, not even the text.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.util.fastForEachIndexed
import smi.ui.theme.Dimens
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getFileUri
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentRendering
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.defaultInboundColors
import com.salesforce.android.smi.ui.internal.common.domain.extensions.file
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import smi.ui.theme.icons

@Composable
fun AttachmentEntry(
    isOutbound: Boolean,
    entryId: String,
    attachments: List<FileAsset>,
    text: String?,
) {
    val context = LocalContext.current
    // Keeps the order of attachments, so the index in the loop below also points at the matching
    // asset. An asset with a file always uses the file's URI, and its url is read only when file
    // is null.
    val attachmentToUriMap = attachments.map {
        it.mimeType to (it.file?.let { file -> context.getFileUri(file) } ?: it.url)
    }
    // Each attachment gets its own Column, so the text can be stacked under its bubble.
    attachmentToUriMap.fastForEachIndexed { index, (mimeType, uri) ->
        Column {
            MessageBubble(
                isOutbound = isOutbound,
                entryId = entryId,
                colors = defaultInboundColors(),
                padding = PaddingValues(Dimens.gutter),
                shape = RoundedCornerShape(Dimens.Margins.marginMedium),
            ) {
                // The pairs keep only mimeType and source, so the asset's subtype is read from the
                // original list at the same index. Any subtype other than ImageAsset or PdfAsset
                // falls through to the icon.
                if (attachments[index] is FileAsset.ImageAsset || attachments[index] is FileAsset.PdfAsset) {
                    // The preview may shrink or grow, but only within the minimum sizes and the
                    // jumbo bound in each direction.
                    AttachmentRendering(
                        modifier = Modifier.sizeIn(
                            minWidth = Dimens.Sizes.huge,
                            minHeight = Dimens.Sizes.xLargeSize,
                            maxWidth = Dimens.Sizes.jumbo,
                            maxHeight = Dimens.Sizes.jumbo,
                        ),
                        model = uri,
                        contentDescription = mimeType,
                    )
                } else {
                    // The mimeType also serves as the accessibility description, so the icon can
                    // still be told apart from other file types.
                    Icon(
                        modifier = Modifier
                            .size(Dimens.Sizes.xxLargeSize, Dimens.Sizes.xxLargeSize)
                            .padding(Dimens.Paddings.paddingMedium),
                        painter = MaterialTheme.icons.fileIcon,
                        contentDescription = mimeType,
                    )
                }
            }

            // A null or empty text adds no text bubble. Otherwise the text follows only the
            // last attachment's bubble.
            text?.takeIf { it.isNotEmpty() && index == attachmentToUriMap.lastIndex }?.let {
                // TextEntry takes the opposite flag, so the text bubble's side comes from negating
                // isOutbound.
                TextEntry(isInbound = !isOutbound, entryId = entryId, text = it, citationContent = null)
            }
        }
    }
}
