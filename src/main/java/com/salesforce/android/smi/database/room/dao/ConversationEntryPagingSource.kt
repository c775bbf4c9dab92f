/*
 * Loads one page of conversation entries, together with all their related rows, for a paging list.
 * The page query runs on a read-only connection outside a transaction. A first pass over its rows
 * collects entry IDs and identifiers as keys, with one map per relation. The DAO's load methods
 * then fill those maps from the same connection. After a reset, a second pass builds each entry
 * and attaches the values found under its keys, so both passes must read the same rows in the same
 * order.
 */
package com.salesforce.android.smi.database.room.dao

import participant.MenuEntry
import streaming.StreamingTokenEntity
import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.convertByteToUUID
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import conversation.ConversationEntryCollector
import conversation.ConversationEntryEntity
import conversation.ErrorDetails
import records.ParticipantEntity
import app.chat.codec.ConversationEntryStatusMapper
import routing.DatabaseRoutingResult
import routing.DatabaseRoutingWorkResult
import entrypayload.UnknownEntryEntity
import java.util.UUID
import message.MessageWithRelations

/**
 * Pages over entry rows by limit and offset; the listed tables are observed, and a change in any
 * of them invalidates the loaded pages.
 */
public class ConversationEntryPagingSource internal constructor(
    query: RoomRawQuery,
    private val dao: ConversationEntryDao,
    database: RoomDatabase,
    tables: Array<String>,
) : LimitOffsetPagingSource<ConversationEntryCollector>(query, database, *tables) {

    /**
     * Receives the query already limited to one page and returns one collector per row, in the
     * query's row order.
     */
    protected override suspend fun convertRows(
        limitOffsetQuery: RoomRawQuery,
        itemCount: Int,
    ): List<ConversationEntryCollector> =
        performSuspending(dao.db, true, false) { connection ->
            val statement: SQLiteStatement = connection.prepare(limitOffsetQuery.sql)
            // Binds the page query's arguments before the first step; any placeholder left unbound
            // would read as NULL.
            limitOffsetQuery.getBindingFunction().invoke(statement)
            // The finally block closes the statement both when the page is built and when a column
            // lookup or the sender check below throws.
            try {
                // Column positions are looked up once by name, so a result that lacks any of these
                // columns fails here before any row is read.
                val senderDisplayNameIndex = getColumnIndexOrThrow(statement, "senderDisplayName")
                val conversationIdIndex = getColumnIndexOrThrow(statement, "conversationId")
                val identifierIndex = getColumnIndexOrThrow(statement, "identifier")
                val entryTypeIndex = getColumnIndexOrThrow(statement, "entryType")
                val transcriptedTimestampIndex = getColumnIndexOrThrow(statement, "transcriptedTimestamp")
                val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                val statusIndex = getColumnIndexOrThrow(statement, "status")
                val entryIdIndex = getColumnIndexOrThrow(statement, "entryId")
                val isDirtyIndex = getColumnIndexOrThrow(statement, "isDirty")
                val errorMessageIndex = getColumnIndexOrThrow(statement, "errorMessage")
                val errorCodeIndex = getColumnIndexOrThrow(statement, "errorCode")
                // Each map is keyed by the parent column of one relation, the entry ID or the
                // identifier; the null and empty-list values are placeholders that the load calls
                // replace.
                val senders = ArrayMap<String, ParticipantEntity?>()
                val entryMessages = ArrayMap<String, MessageWithRelations?>()
                val entryItems = ArrayMap<String, MutableList<MenuEntry>>()
                val relatedMessages = ArrayMap<String, MessageWithRelations?>()
                val identifierMessages = ArrayMap<String, MessageWithRelations?>()
                val routingResults = ArrayMap<String, DatabaseRoutingResult?>()
                val routingWorkResults = ArrayMap<String, DatabaseRoutingWorkResult?>()
                val identifierItems = ArrayMap<String, MutableList<StreamingTokenEntity>>()
                val unknownEntries = ArrayMap<String, UnknownEntryEntity?>()
                // Gather the keys of every related row before fetching the relations
                while (statement.step()) {
                    // Repeated keys collapse into one map slot, so each relation is fetched once
                    // per distinct key even when several rows share that key.
                    senders.put(statement.getText(entryIdIndex), null)
                    entryMessages.put(statement.getText(entryIdIndex), null)
                    val entryKey = statement.getText(entryIdIndex)
                    // List-valued relations get an empty list up front, so an entry with no
                    // children reads as an empty list in the second pass and never as a missing
                    // key.
                    if (!entryItems.containsKey(entryKey)) {
                        entryItems.put(entryKey, ArrayList())
                    }
                    relatedMessages.put(statement.getText(entryIdIndex), null)
                    // This map and identifierItems are keyed by identifier rather than by entryId.
                    identifierMessages.put(statement.getText(identifierIndex), null)
                    routingResults.put(statement.getText(entryIdIndex), null)
                    routingWorkResults.put(statement.getText(entryIdIndex), null)
                    val identifierKey = statement.getText(identifierIndex)
                    if (!identifierItems.containsKey(identifierKey)) {
                        identifierItems.put(identifierKey, ArrayList())
                    }
                    unknownEntries.put(statement.getText(entryIdIndex), null)
                }
                // Rewinds the statement so the second pass steps through the same rows; the
                // argument bindings stay in effect after a reset.
                statement.reset()
                // Every load call runs on this same connection and fills the map it is given in
                // place, so it must finish before the second pass reads the maps.
                dao.loadSendersRelation(connection, senders)
                dao.loadMessagesRelation(connection, entryMessages)
                dao.loadParticipantsRelation(connection, entryItems)
                // The same loader serves two maps: this one by entry ID and the next one by
                // identifier.
                dao.loadRepliedMessagesRelation(connection, relatedMessages)
                dao.loadRepliedMessagesRelation(connection, identifierMessages)
                dao.loadRoutingResultsRelation(connection, routingResults)
                dao.loadRoutingWorkResults(connection, routingWorkResults)
                dao.loadStreamingTokens(connection, identifierItems)
                dao.loadUnknownEntriesRelation(connection, unknownEntries)
                val result = ArrayList<ConversationEntryCollector>()
                // Build each entry together with its fetched relations
                while (statement.step()) {
                    val senderDisplayName = statement.getText(senderDisplayNameIndex)
                    // The conversation ID is stored as a blob and converted to a UUID.
                    val conversationId: UUID = convertByteToUUID(statement.getBlob(conversationIdIndex))
                    val identifier = statement.getText(identifierIndex)
                    val entryType: ConversationEntryType =
                        dao.entryTypeFromString(statement.getText(entryTypeIndex))
                    // A NULL column becomes a null timestamp, not 0.
                    val transcriptedTimestamp: Long? = if (statement.isNull(transcriptedTimestampIndex)) {
                        null
                    } else {
                        statement.getLong(transcriptedTimestampIndex)
                    }
                    val timestamp = statement.getLong(timestampIndex)
                    // The stored status integer is narrowed to Int and then mapped by
                    // ConversationEntryStatusMapper.
                    val status: ConversationEntryStatus =
                        ConversationEntryStatusMapper.statusFromValue(statement.getLong(statusIndex).toInt())
                    val entryId = statement.getText(entryIdIndex)
                    // Any nonzero value reads as true: 1 gives true and 0 gives false.
                    val isDirty = statement.getLong(isDirtyIndex).toInt() != 0
                    val errorDetails: ErrorDetails?
                    if (statement.isNull(errorMessageIndex) && statement.isNull(errorCodeIndex)) {
                        errorDetails = null
                    } else {
                        val errorMessage: String? = if (statement.isNull(errorMessageIndex)) {
                            null
                        } else {
                            statement.getText(errorMessageIndex)
                        }
                        val errorCode: Int? = if (statement.isNull(errorCodeIndex)) {
                            null
                        } else {
                            statement.getLong(errorCodeIndex).toInt()
                        }
                        errorDetails = ErrorDetails(errorMessage, errorCode)
                    }
                    val entry = ConversationEntryEntity(
                        senderDisplayName,
                        conversationId,
                        identifier,
                        entryType,
                        transcriptedTimestamp,
                        timestamp,
                        status,
                        errorDetails,
                        entryId,
                        isDirty
                    )
                    // The sender is the one required relation; if no participant was loaded for
                    // this entry ID, the whole page load throws.
                    val sender = senders.get(statement.getText(entryIdIndex))
                    if (sender == null) {
                        throw IllegalStateException("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
                    }
                    val entryMessage = entryMessages.get(statement.getText(entryIdIndex))
                    // getValue cannot fail here because the first pass put a list under every
                    // entry ID.
                    val entryItemList: List<MenuEntry> = entryItems.getValue(statement.getText(entryIdIndex))
                    val relatedMessage = relatedMessages.get(statement.getText(entryIdIndex))
                    // Looked up by identifier, so entries that share an identifier get the same
                    // loaded message.
                    val identifierMessage = identifierMessages.get(statement.getText(identifierIndex))
                    val routingResult = routingResults.get(statement.getText(entryIdIndex))
                    val routingWorkResult = routingWorkResults.get(statement.getText(entryIdIndex))
                    val identifierItemList: List<StreamingTokenEntity> = identifierItems.getValue(statement.getText(identifierIndex))
                    val unknownEntry = unknownEntries.get(statement.getText(entryIdIndex))
                    result.add(
                        ConversationEntryCollector(
                            entry,
                            sender,
                            entryMessage,
                            entryItemList,
                            relatedMessage,
                            identifierMessage,
                            routingResult,
                            routingWorkResult,
                            identifierItemList,
                            unknownEntry
                        )
                    )
                }
                // The list holds exactly one element per row returned by the page query.
                result
            } finally {
                statement.close()
            }
        }
}
