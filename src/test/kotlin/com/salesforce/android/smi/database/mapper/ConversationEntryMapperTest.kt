/*
 * Tests the mapping between conversation entries and their database rows without opening a
 * database. Each test builds a CoreConversationEntry, turns it into an entity, and wraps it in a
 * ConversationEntryCollector together with hand-built related rows. It then maps the result back
 * with toConversationEntry. Message rows and participant changes are passed in directly, so each
 * test controls exactly which relations exist. The last test feeds such collectors to
 * applyClientMenus, which attaches a menu from a join entry to its participant.
 */
package com.salesforce.android.smi.database.mapper

import chat.format.ChoiceMessageFormats
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import conversation.ConversationEntryCollector
import mappers.applyClientMenus
import mappers.toParticipantDto
import message.MessageWithRelations
import participant.MenuEntry
import participant.ParticipantChangedEntity
import participant.ParticipantInput
import participantmenu.ParticipantClientMenuEntity
import participantmenu.ParticipantMenu
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConversationEntryMapperTest {

    /**
     * Sender of every entry; its subject "agent-1" is what the participant-change checks compare
     * against.
     */
    private val agent = CoreParticipant("agent-1", roleType = ParticipantRoleType.Agent, displayName = "Ada")

    /**
     * Every relation besides message and participant changes is null or empty, so only those two
     * shape the mapped payload.
     */
    private fun collector(entry: CoreConversationEntry, message: MessageWithRelations?, changes: List<MenuEntry> = emptyList()) =
        ConversationEntryCollector(
            entity = entry.toConversationEntryEntity(isDirty = false),
            sender = agent.toParticipantDto(),
            message = message,
            participantChanged = changes,
            replyEntry = null,
            replyEntryByIdentifier = null,
            routingResult = null,
            routingWorkResult = null,
            streamingTokens = emptyList(),
            unknownEntry = null,
        )

    /**
     * The message row comes from buildDatabaseMessage with the same entryId as the entity; option
     * rows go in the third position, and every other relation is null or empty.
     */
    private fun messageRows(entryId: String, payload: EntryPayload.MessagePayload, options: List<component.OptionData> = emptyList()) =
        MessageWithRelations(buildDatabaseMessage(entryId, payload), null, options, emptyList(), null, null, null, null, null, emptyList())

    @Test
    fun aTextMessageReadsBackAsStored() {
        val payload = EntryPayload.MessagePayload(Message.StaticContentMessage(StaticContentFormat.TextFormat("Hello there"), id = "msg-1"))
        // Timestamps 10 and 11 and status Delivered are positional; the status is read back below.
        val entry = CoreConversationEntry(UUID.randomUUID(), "entry-1", agent, "Ada", ConversationEntryType.Message, payload, 10L, 11L, ConversationEntryStatus.Delivered)

        val back = collector(entry, messageRows("entry-1", payload)).toConversationEntry(null, null)

        assertEquals(entry.conversationId, back.conversationId)
        // The identifier comes from the message id "msg-1", not from the entry id "entry-1".
        assertEquals("msg-1", back.identifier)
        assertEquals(ConversationEntryStatus.Delivered, back.status)
        assertEquals(ParticipantRoleType.Agent, back.sender.roleType)
        val text = (back.payload as EntryPayload.MessagePayload).content as StaticContentFormat.TextFormat
        assertEquals("Hello there", text.text)
    }

    @Test
    fun quickRepliesComeBackWithTheirOptionsInOrder() {
        val format = ChoicesFormat.QuickRepliesFormat(
            "Pick one",
            listOf(
                OptionItem.TypedOptionItem.TitleOptionItem("a", titleItem = TitleItem.DefaultTitleItem("First")),
                OptionItem.TypedOptionItem.TitleOptionItem("b", titleItem = TitleItem.DefaultTitleItem("Second")),
            ),
        )
        val payload = EntryPayload.MessagePayload(Message.ChoicesMessage(format, id = "msg-2"))
        val entry = CoreConversationEntry(UUID.randomUUID(), "entry-2", agent, "Ada", ConversationEntryType.Message, payload, 20L)
        // Builds the option rows for entry-2 the way ChoiceMessageFormats produces them from the
        // format's items.
        val options = ChoiceMessageFormats.buildOptionItems("entry-2", format.optionItems, format.formatType)

        // The option rows go in reversed, so getting back a and b in that order shows that the
        // mapper restores the option order itself.
        val back = collector(entry, messageRows("entry-2", payload, options.reversed())).toConversationEntry(null, null)

        val replies = (back.payload as EntryPayload.MessagePayload).content as ChoicesFormat.QuickRepliesFormat
        assertEquals("Pick one", replies.text)
        assertEquals(listOf("a", "b"), replies.optionItems.map { it.optionId })
    }

    @Test
    fun aMessageWithoutItsRowsAndParticipantChangesMapToTheirPayloads() {
        val payload = EntryPayload.MessagePayload(Message.StaticContentMessage(StaticContentFormat.TextFormat("lost"), id = "msg-3"))
        val entry = CoreConversationEntry(UUID.randomUUID(), "entry-3", agent, "Ada", ConversationEntryType.Message, payload, 30L)
        // Without message rows the entry maps to UnknownEntryPayload instead of failing.
        assertTrue(collector(entry, null).toConversationEntry(null, null).payload is EntryPayload.UnknownEntryPayload)

        // The payload's own participant list is empty, so the entries checked below can only come
        // from the change rows.
        val joined = CoreConversationEntry(UUID.randomUUID(), "entry-4", agent, "Ada", ConversationEntryType.ParticipantChanged,
            EntryPayload.ParticipantChangedPayload("pc-1", emptyList()), 40L)
        // The null third argument means this join brings no menu.
        val change = MenuEntry(ParticipantChangedEntity("entry-4", ParticipantChangedOperation.Add, "Ada"), agent.toParticipantDto(), null)
        val back = collector(joined, null, listOf(change)).toConversationEntry(null, null).payload as EntryPayload.ParticipantChangedPayload
        assertEquals(ParticipantChangedOperation.Add, back.entries.single().operation)
        assertEquals("agent-1", back.entries.single().participant.subject)
    }

    @Test
    fun aParticipantGetsTheMenuItsJoinEntryBrings() {
        val joined = CoreConversationEntry(UUID.randomUUID(), "entry-5", agent, "Ada", ConversationEntryType.ParticipantChanged,
            EntryPayload.ParticipantChangedPayload("pc-2", emptyList()), 50L)
        // One menu option, "m1", built as a Buttons choice for entry-5.
        val options = ChoiceMessageFormats.buildOptionItems("entry-5",
            listOf(OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem("m1", title = "Talk to a person")), ChoicesFormat.ChoicesFormatType.Buttons)
        val change = MenuEntry(ParticipantChangedEntity("entry-5", ParticipantChangedOperation.Add, "Ada"), agent.toParticipantDto(),
            ParticipantMenu(ParticipantClientMenuEntity("entry-5"), options))

        // applyClientMenus receives the participant list and the collectors; the single
        // participant gets the menu from the join entry's change row.
        val participants = listOf(ParticipantInput(agent.toParticipantDto())).applyClientMenus(listOf(collector(joined, null, listOf(change))))

        assertEquals(listOf("Talk to a person"), participants.single().clientMenu?.optionItems?.map { it.title })
    }
}
