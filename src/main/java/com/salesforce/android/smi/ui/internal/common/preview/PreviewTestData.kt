/*
 * Builds sample conversation entries for previews. Both public builders go through entry(), so
 * each result is a static text message sent by the same agent participant. Each call gets fresh
 * random conversation and entry ids and the current time, which makes every call produce a new
 * entry. Only the text and the status differ between the builders.
 */
package com.salesforce.android.smi.ui.internal.common.preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import java.util.UUID

/** Sample entries for the chat screens' previews. */
internal object PreviewTestData {
    /**
     * This is plain text, not an entry: the system-message preview passes it as the message text.
     */
    const val systemMessageEntry = "The agent has joined the conversation."

    /** An agent's text message; [enabled] is whether it was delivered (else it failed to send). */
    fun buildEntry(enabled: Boolean): ConversationEntry = entry(
        "Hello! How can I help you today?",
        if (enabled) ConversationEntryStatus.Delivered else ConversationEntryStatus.Error,
    )

    /**
     * It has the same agent sender as buildEntry. Its Sent status is neither Delivered nor Error,
     * so it gives previews a third footer state.
     */
    fun sampleEntry(): ConversationEntry = entry("This is a sample message.", ConversationEntryStatus.Sent)

    /**
     * The sender is always the participant "agent" with role Agent, and the sender display name is
     * set to the same "Agent".
     */
    private fun entry(text: String, status: ConversationEntryStatus): ConversationEntry = CoreConversationEntry(
        conversationId = UUID.randomUUID(),
        entryId = UUID.randomUUID().toString(),
        sender = CoreParticipant("agent", roleType = ParticipantRoleType.Agent, displayName = "Agent"),
        senderDisplayName = "Agent",
        entryType = ConversationEntryType.Message,
        payload = EntryPayload.MessagePayload(Message.StaticContentMessage(StaticContentFormat.TextFormat(text))),
        timestamp = System.currentTimeMillis(),
        status = status,
    )
}
