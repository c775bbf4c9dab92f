/*
 * Writes DatabaseMessage rows through Room's connection API. Each public write runs one prepared
 * adapter inside performSuspending, with read-only false and in-transaction true, so a batch
 * insert either lands whole or fails whole. The insert and update adapters bind the same eight
 * columns in the same order. Enums are turned into text by the private mappers and
 * MessageFormatMapper, and nullable fields become SQL NULL. The update adapter also binds entryId
 * a second time as the row key.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.chat.codec.MessageFormatMapper
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import kotlin.reflect.KClass
import message.DatabaseMessage

internal class MessageDao(private val __db: RoomDatabase) : AttachmentMetaDao() {

    private val insertAdapter: EntityInsertAdapter<DatabaseMessage> =
        object : EntityInsertAdapter<DatabaseMessage>() {
            override fun createQuery(): String {
                // INSERT OR IGNORE skips a row that would break a key or uniqueness constraint
                // instead of raising, and Room reports -1 for it, so an existing message is never
                // overwritten here; changes must go through update.
                return "INSERT OR IGNORE INTO `DatabaseMessage` (`entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised`) VALUES (?,?,?,?,?,?,?,?)"
            }

            // Parameter indexes are 1-based and must follow the column list in createQuery.
            // entryId, messageType, formatType and identifier are always bound as text; the other
            // four may be NULL.
            override fun bind(statement: SQLiteStatement, entity: DatabaseMessage) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, messageTypeToString(entity.messageType))
                statement.bindText(3, MessageFormatMapper.formatTypeToString(entity.formatType))
                val _tmpText: String? = entity.text
                if (_tmpText == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpText)
                }
                val _tmpInReplyToMessageId: String? = entity.inReplyToMessageId
                if (_tmpInReplyToMessageId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpInReplyToMessageId)
                }
                val _tmpMessageReason: MessageReason? = entity.messageReason
                if (_tmpMessageReason == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, messageReasonToString(_tmpMessageReason))
                }
                statement.bindText(7, entity.identifier)
                // A null flag is stored as NULL, otherwise as 1 or 0
                val _tmpWasRevised: Int? = entity.wasRevised?.let { if (it) 1 else 0 }
                if (_tmpWasRevised == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpWasRevised.toLong())
                }
            }
        }

    // Delete adapter; none of the methods below uses it
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseMessage> =
        MessageDeletionAdapter()

    private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseMessage> =
        object : EntityDeleteOrUpdateAdapter<DatabaseMessage>() {
            override fun createQuery(): String {
                // OR ABORT makes a constraint failure throw. A key that matches no row is not an
                // error: it changes zero rows, so update returns 0.
                return "UPDATE OR ABORT `DatabaseMessage` SET `entryId` = ?,`messageType` = ?,`formatType` = ?,`text` = ?,`inReplyToMessageId` = ?,`messageReason` = ?,`identifier` = ?,`wasRevised` = ? WHERE `entryId` = ?"
            }

            override fun bind(statement: SQLiteStatement, entity: DatabaseMessage) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, messageTypeToString(entity.messageType))
                statement.bindText(3, MessageFormatMapper.formatTypeToString(entity.formatType))
                val _tmpText: String? = entity.text
                if (_tmpText == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpText)
                }
                val _tmpInReplyToMessageId: String? = entity.inReplyToMessageId
                if (_tmpInReplyToMessageId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpInReplyToMessageId)
                }
                val _tmpMessageReason: MessageReason? = entity.messageReason
                if (_tmpMessageReason == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, messageReasonToString(_tmpMessageReason))
                }
                statement.bindText(7, entity.identifier)
                val _tmpWasRevised: Int? = entity.wasRevised?.let { if (it) 1 else 0 }
                if (_tmpWasRevised == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpWasRevised.toLong())
                }
                // The ninth parameter repeats entryId as the WHERE key and the same value is
                // written back, so for entryId "a" the statement sets entryId = "a" where entryId
                // = "a" and can never move a row to a new key.
                statement.bindText(9, entity.entryId)
            }
        }

    // Enums are stored by their constant names
    private fun messageTypeToString(type: Message.ConversationEntryMessageType): String {
        // The when has no else branch, so adding a message type constant stops this compiling
        // until its spelling is added here. Renaming a constant leaves the stored text unchanged.
        return when (type) {
            Message.ConversationEntryMessageType.StaticContentMessage -> "StaticContentMessage"
            Message.ConversationEntryMessageType.ChoicesMessage -> "ChoicesMessage"
            Message.ConversationEntryMessageType.ChoicesResponseMessage -> "ChoicesResponseMessage"
            Message.ConversationEntryMessageType.FormMessage -> "FormMessage"
            Message.ConversationEntryMessageType.FormResponseMessage -> "FormResponseMessage"
            Message.ConversationEntryMessageType.StreamingToken -> "StreamingToken"
        }
    }

    /**
     * Only two spellings can be written, and a null reason never reaches this function because the
     * adapters bind NULL first.
     */
    private fun messageReasonToString(reason: MessageReason): String {
        return when (reason) {
            MessageReason.AutomatedResponse -> "AutomatedResponse"
            MessageReason.Consent -> "Consent"
        }
    }

    /**
     * Inserts the whole list in one transaction and returns one id per input, in list order, with
     * -1 for each ignored row.
     */
    override suspend fun insertAll(messages: List<DatabaseMessage>): List<Long> =
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnIdsList(_connection, messages)
        }

    override suspend fun insert(message: DatabaseMessage): Long =
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, message)
        }

    /**
     * Returns the count of changed rows, which is 0 when no row has the entity's entryId.
     */
    override suspend fun update(entry: DatabaseMessage): Int =
        performSuspending(__db, false, true) { _connection ->
            updateAdapter.handle(_connection, entry)
        }

    companion object {

        /**
         * No converter classes are listed; the enum columns in this class are turned into text by
         * the helper functions above.
         */
        fun requiredConverters(): List<KClass<*>> = emptyList()

    }

}
