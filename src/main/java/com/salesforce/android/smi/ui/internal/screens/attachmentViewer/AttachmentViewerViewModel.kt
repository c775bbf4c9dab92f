/*
 * Turns an incoming stream of file assets into viewer state: the shared list and the index of the
 * attachment to show first. The index is derived from the shared list, so the two stay in step.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class AttachmentViewerViewModel(
    private val selectedAttachmentId: String?,
    attachments: Flow<List<FileAsset>>
) : ViewModel() {

    /**
     * Starts as an empty list; although sharing is lazy, the eager selectedIndex below collects
     * it, so the upstream starts as soon as the view model is created.
     */
    val attachments: StateFlow<List<FileAsset>> =
        attachments.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // Position of the selected attachment in the list, 0 when it is not present, -1 while the list is empty
    val selectedIndex: StateFlow<Int> = this.attachments
        .map { list ->
            list.indexOfFirst { it.id == selectedAttachmentId }.let { if (it < 0 && list.isNotEmpty()) 0 else it }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = 0)

    companion object
}
