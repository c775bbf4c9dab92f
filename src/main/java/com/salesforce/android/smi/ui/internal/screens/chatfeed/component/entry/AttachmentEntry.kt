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
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.Plugin

@Composable
fun AttachmentEntry(
    isOutbound: Boolean,
    entryId: String,
    attachments: List<FileAsset>,
    text: String?,
) {
    val context = LocalContext.current
    // The pairs stay in the same order as attachments, so attachments[index] below refers to the
    // asset that produced each uri.
    val attachmentToUriMap = attachments.map {
        it.mimeType to context.getFileUri(it.file)
    }
    // Each attachment gets its own bubble, so a list of n attachments gives n bubbles.
    attachmentToUriMap.fastForEachIndexed { index, (mimeType, uri) ->
        Column {
            MessageBubble(
                isOutbound = isOutbound,
                entryId = entryId,
                colors = defaultInboundColors(),
                contentPadding = PaddingValues(Dimens.gutter),
                showTail = false,
            ) {
                // Images and PDFs get a bounded preview. Every other type gets a fixed-size Plugin
                // placeholder chosen by its mime type.
                if (attachments[index] is FileAsset.ImageAsset || attachments[index] is FileAsset.PdfAsset) {
                    AttachmentRendering(
                        modifier = Modifier.sizeIn(
                            minWidth = Dimens.Sizes.huge,
                            minHeight = Dimens.Sizes.xLargeSize,
                            maxWidth = Dimens.Sizes.jumbo,
                            maxHeight = Dimens.Sizes.jumbo,
                        ),
                        file = uri,
                        stringKey = mimeType,
                    )
                } else {
                    Plugin(
                        modifier = Modifier
                            .size(Dimens.Sizes.xxLargeSize, Dimens.Sizes.xxLargeSize)
                            .padding(Dimens.Paddings.paddingMedium),
                        mimeType = attachments[index].mimeType,
                        stringKey = mimeType,
                    )
                }
            }

            // A null or empty text adds no text bubble. Otherwise the text follows every
            // attachment's bubble, not just the last one.
            text?.takeIf { it.isNotEmpty() }?.let {
                TextEntry(isOutbound = isOutbound, entryId = entryId, text = it, null)
            }
        }
    }
}
