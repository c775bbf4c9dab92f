package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import kotlinx.coroutines.flow.Flow

/**
 * The attachments the viewer pages through (the feed's, newest first).
 */
interface AttachmentViewerState {
    val attachments: Flow<List<FileAsset>>
}
