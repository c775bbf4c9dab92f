/*
 * Room-level tests of CoreDatabase. Rows are written through the DAOs in the order deployment,
 * conversation, participant, conversation-participant link, then entries. The shared instance is
 * then closed and cleared, and a fresh CoreDatabase.get reads the rows back. io runs each block on
 * Dispatchers.IO and blocks until it returns. The After method closes and forgets any instance
 * left open, so each test starts with a new one.
 */
package com.salesforce.android.smi.database.room

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.database.crossref.DatabaseConversationEntryParticipantCrossRef
import app.database.crossref.DatabaseConversationParticipantCrossRef
import com.salesforce.android.smi.database.mapper.buildDatabaseMessage
import com.salesforce.android.smi.database.mapper.toConversationEntry
import com.salesforce.android.smi.database.mapper.toConversationEntryEntity
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import conversation.ConversationDto
import deployment.DeploymentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mappers.toParticipantDto
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val conversationId: UUID = UUID.randomUUID()
    /**
     * Its subject "agent-1" links the participant row, the cross refs and the checks.
     */
    private val agent = CoreParticipant("agent-1", roleType = ParticipantRoleType.Agent, displayName = "Ada")

    @After
    fun close() {
        CoreDatabase.peek()?.close()
        CoreDatabase.clear()
    }

    /**
     * Entry n gets id entry-n, message msg-n, text "text n" and both timestamps at 100 * n; entry
     * 3, at 300, is the newest.
     */
    private fun textEntry(n: Int): CoreConversationEntry {
        val payload = EntryPayload.MessagePayload(Message.StaticContentMessage(StaticContentFormat.TextFormat("text $n"), id = "msg-$n"))
        return CoreConversationEntry(conversationId, "entry-$n", agent, "Ada", ConversationEntryType.Message, payload, 100L * n, 100L * n, ConversationEntryStatus.Delivered)
    }

    /**
     * Each entry takes three rows: the entry entity, its link to the agent, and its message row.
     */
    private suspend fun store(db: CoreDatabase, entry: CoreConversationEntry) {
        db.conversationDao().insertConversation(entry.toConversationEntryEntity(isDirty = false))
        db.participantCrossRefDao().save(DatabaseConversationEntryParticipantCrossRef(entry.entryId, agent.subject))
        db.messageDao().save(buildDatabaseMessage(entry.entryId, entry.payload as EntryPayload.MessagePayload))
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test
    fun entriesStoredAreReadBackInOrderAfterTheDatabaseIsOpenedAgain() {
        io {
            val db = CoreDatabase.get(context)
            db.deploymentDao().save(DeploymentEntity("dev", "org-1"))
            db.conversationDao().save(ConversationDto(conversationId, "dev", 5L, null, null))
            db.participantDao().save(agent.toParticipantDto())
            db.conversationParticipantDao().save(DatabaseConversationParticipantCrossRef(conversationId, agent.subject))
            // Stored out of order (2, 1, 3), so the order read back must come from the timestamps
            // and not from insertion order.
            listOf(2, 1, 3).forEach { store(db, textEntry(it)) }
        }
        // Closing and clearing makes the next get open the database again, so the reads below come
        // from the file.
        CoreDatabase.peek()?.close()
        CoreDatabase.clear()

        val entries = io {
            // The result is newest first, as the assertion below expects: entry-3, entry-2,
            // entry-1.
            CoreDatabase.get(context).conversationDao().loadEntries(0, conversationId, Long.MAX_VALUE, true)
                .map { it.toConversationEntry(null, null) }
        }

        assertEquals(listOf("entry-3", "entry-2", "entry-1"), entries.map { it.entryId })
        val text = (entries.first().payload as EntryPayload.MessagePayload).content as StaticContentFormat.TextFormat
        assertEquals("text 3", text.text)
        // The sender's display name comes from the participant row that the entry is linked to.
        assertEquals("Ada", entries.first().sender.displayName)
    }

    @Test
    fun aConversationReadsBackWithItsParticipantsAndLatestEntryAndDeletingItDeletesItsEntries() {
        val (read, left) = io {
            val db = CoreDatabase.get(context)
            db.deploymentDao().save(DeploymentEntity("dev", "org-1"))
            val dto = ConversationDto(conversationId, "dev", 5L, null, null)
            db.conversationDao().save(dto)
            db.participantDao().save(agent.toParticipantDto())
            db.conversationParticipantDao().save(DatabaseConversationParticipantCrossRef(conversationId, agent.subject))
            listOf(1, 2).forEach { store(db, textEntry(it)) }
            // the last activity only moves forward
            assertEquals(1, db.conversationDao().updateLastActivityTimestamp(conversationId, 200L))
            assertEquals(0, db.conversationDao().updateLastActivityTimestamp(conversationId, 100L))
            // Read before the delete, so the read shows the full conversation.
            val read = db.conversationDao().readById(conversationId)
            db.conversationDao().deleteItem(dto)
            // Entries are loaded again after the conversation is deleted; the empty list asserted
            // below shows they went with it.
            read to db.conversationDao().loadEntries(0, conversationId, Long.MAX_VALUE, true)
        }

        assertNotNull(read)
        assertEquals(200L, read!!.conversation.lastActivityTimestamp)
        // entry-2, with timestamp 200, is later than entry-1 at 100.
        assertEquals("entry-2", read.lastEntry?.entity?.entryId)
        assertEquals(listOf("agent-1"), read.participants.map { it.participant.subject })
        // No inbound entry was stored, so this relation is null.
        assertNull(read.inboundEntry)
        assertEquals(emptyList<Any>(), left)
    }
}
