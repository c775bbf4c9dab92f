/*
 * Drives a multi-section form for one chat entry. It pulls the inputs form out of the entry and
 * keeps the current section index and section in one state flow. A progress fraction is derived
 * from that index, and a flag records whether the leave prompt is showing. UI events enter through
 * onSectionDirection, which routes them to navigation, leave or submit handlers.
 */
package com.salesforce.android.smi.ui.internal.screens.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messaging.ChatItem
import chatentry.ConversationEntry2.MessageConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toMessage
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform

internal class FormMessageViewModel(
    chatFeedEntry: ChatItem,
    private val submitFormAction: () -> Unit,
    private val dismissFormAction: () -> Unit,
) : ViewModel() {
    /**
     * If the entry is not a message conversation entry, or its message is not a form message, this
     * and sections are null, so the state stays at index 0 with a null section.
     */
    private val formMessage =
        (chatFeedEntry as? MessageConversationEntry)?.toMessage() as? Message.FormMessage
    private val inputsFormat = formMessage?.content as? FormFormat.InputsFormat
    private val sections = inputsFormat?.sections
    /**
     * With no sections the last index is 0, so Next never moves past index 0.
     */
    private val lastSectionIndex = if (sections != null) sections.size - 1 else 0

    val formTitle = inputsFormat?.formTitle?.title ?: ""

    private val sectionState = MutableStateFlow(Pair(0, sections?.firstOrNull()))
    val sectionFlow: StateFlow<Pair<Int, InputSection?>> = sectionState.asStateFlow()

    private val leaveDialogState = MutableStateFlow(false)
    val leaveDialogFlow = leaveDialogState.asStateFlow()

    // Fraction of the form completed, based on the current section index
    val progressFlow = sectionFlow.transform {
        // A one-section form has last index 0; mapping that to null avoids dividing by zero and
        // yields 0. For example, index 2 with last index 4 gives 0.5.
        val lastSectionIndex = lastSectionIndex.takeIf { it > 0 }
        emit(if (lastSectionIndex != null) it.first.toFloat() / lastSectionIndex else 0f)
    }.stateIn(viewModelScope, SharingStarted.Lazily, 0f)

    private fun hideLeaveDialog() {
        leaveDialogState.value = false
    }

    private fun onLeave() {
        // The first Leave only shows the prompt; a second Leave while it is showing dismisses the
        // form.
        when (leaveDialogState.value) {
            true -> dismissFormAction()
            false -> leaveDialogState.value = true
        }
    }

    private fun moveNext() {
        val section = sectionState.value.second
        // A single-input section may name the input id of the section to jump to, matched against
        // the first single-input section whose input carries that id.
        val nextSectionInputIndex = with(section) {
            if (
                this !is InputSection.SingleInputSection ||
                nextSectionInputId == null ||
                sections == null
            ) null
            else sections.indexOfFirst {
                if (it is InputSection.SingleInputSection)
                    it.input.id == nextSectionInputId
                else false
            }
        }
        // indexOfFirst gives -1 when nothing matches, which falls back to the next index, capped
        // at the last one: index 3 of last 3 stays 3.
        val nextIndex = nextSectionInputIndex?.takeIf { it >= 0 } ?: sectionState.value.first.inc().coerceAtMost(lastSectionIndex)

        sectionState.value = Pair(nextIndex, sections?.getOrNull(nextIndex))
    }

    private fun moveBack() {
        // Back on the first section behaves like Leave.
        if (sectionState.value.first == 0) onLeave()
        else {
            val back = (sectionState.value.first - 1).coerceAtLeast(0)
            sectionState.value = Pair(back, sections?.getOrNull(back))
        }
    }

    private fun submit() {
        // The submit callback runs before the form is dismissed.
        submitFormAction()
        dismissFormAction()
    }

    fun onSectionDirection(sectionDirection: SectionDirection) {
        when (sectionDirection) {
            SectionDirection.Leave -> onLeave()
            SectionDirection.CancelLeave -> hideLeaveDialog()
            SectionDirection.Next -> moveNext()
            SectionDirection.Back -> moveBack()
            SectionDirection.Submit -> submit()
        }
    }
}
