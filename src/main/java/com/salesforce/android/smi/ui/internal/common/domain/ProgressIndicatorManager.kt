package com.salesforce.android.smi.ui.internal.common.domain

import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toEntryGroup
import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import app.messaging.ChatItem.TypingIndicatorGroup

/**
 * Takes the flow of [ConversationStatus] entry updates and turns them into [TypingIndicatorGroup]s
 * so that they can be sent to the view layer.
 *
 * Each active [TypingIndicatorGroup] gets a timeout; when it expires, the group converted by
 * [toEntryGroup] is emitted again. The timeout is 5 seconds for typing indicators and 2 minutes otherwise.
 */
internal class ProgressIndicatorManager(
    private val scope: CoroutineScope,
    conversationClient: ConversationRepository2,
) {

    /**
     * Insertion-ordered, so the combined payloads list subjects in the order they first became
     * active. Storing a group again under an existing subject keeps that subject's original
     * position.
     */
    private val pendingModels: MutableMap<String, TypingIndicatorGroup> = linkedMapOf()

    /**
     * Map of subject with its pending timeout job
     */
    private val timeoutJobs: MutableMap<String, Job> = hashMapOf()

    /**
     * Receives the [TypingIndicatorGroup] emitted by [startTimeout] once its timeout expires.
     */
    private val indicatorFlow = MutableSharedFlow<TypingIndicatorGroup>()

    /**
     * The map below updates the shared maps for every collector of this flow, so each collector
     * repeats the timeout and pending-state changes.
     */
    val indicators: Flow<TypingIndicatorGroup> = merge(
        conversationClient
            .entryStream()
            .filterIsInstance<Result.Success<List<ConversationEntry>>>()
            .flatMapConcat { it.data.asFlow() }
            .filter { it.entryType in INDICATOR_TYPES }
            .map {
                val conversationEntry: ConversationEntry = it
                // A typing-stopped entry carries no payloads of its own.
                val payloadList = if (conversationEntry.entryType == ConversationEntryType.TypingStoppedIndicator) {
                    emptyList()
                } else {
                    listOf(conversationEntry)
                }
                TypingIndicatorGroup(
                    conversationEntry = conversationEntry,
                    entries = payloadList
                )
            }.filter {
                // Entries with an invalid timestamp are dropped before they can change pending
                // state or start a timeout.
                TimestampUtils.isValidTimestamp(it.timestamp)
            },
        indicatorFlow
    ).map {
        val subject = it.sender.subject
        if (it.isActive) {
            startTimeout(it)
            pendingModels[subject] = it
        } else {
            cancelTimeout(subject)
            pendingModels.remove(subject)
        }
        // Every emission carries all pending groups. The list is empty once no subject is active.
        TypingIndicatorGroup(
            conversationEntry = it,
            entries = pendingModels.toList().map { it.second }
        )
    }

    /**
     * Cancels and removes the timeout job of the given subject, so its timeout event is not emitted.
     */
    private fun cancelTimeout(subject: String) {
        timeoutJobs[subject]?.cancel()
        timeoutJobs.remove(subject)
    }

    private fun startTimeout(progressIndicatorModel: TypingIndicatorGroup) {
        val subject = progressIndicatorModel.sender.subject
        // Each subject keeps at most one timeout, and a repeated active update restarts its
        // countdown.
        cancelTimeout(subject)
        timeoutJobs[subject] = scope.launch {
            // Delay in milliseconds: 5_000 is 5 seconds and 120_000 is 2 minutes.
            val timeout = if (progressIndicatorModel.isTypingIndicator) {
                5_000L
            } else {
                120_000L
            }
            delay(timeout)
            indicatorFlow.emit(progressIndicatorModel.toEntryGroup())
        }
    }

    companion object {
        /** The entries that tell the feed someone is typing or working. */
        private val INDICATOR_TYPES = setOf(
            ConversationEntryType.TypingIndicator,
            ConversationEntryType.TypingStartedIndicator,
            ConversationEntryType.TypingStoppedIndicator,
            ConversationEntryType.ProgressIndicator,
        )
    }
}
