/*
 * Writes streaming tokens to the DatabaseStreamingToken table. Each write runs in a read-write
 * transaction on a suspending connection and goes through an adapter built once in init. Inserts
 * skip rows that conflict, and updates find the row by the pair of target message identifier and
 * sequence number. The insert and update adapters bind the same nine columns in the same order.
 * The token type is stored as its name text, and the validation result is split into a 0/1 flag
 * and a reason.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import kotlin.reflect.KClass
import streaming.StreamingTokenEntity

public class DatabaseStreamingTokenDao(
    __db: RoomDatabase,
) : ChatDao() {

    private val db: RoomDatabase

    /**
     * Conflict handling is IGNORE, so a token that breaks a uniqueness constraint leaves the
     * stored row unchanged instead of raising an error.
     */
    private val insertAdapter: EntityInsertAdapter<StreamingTokenEntity>

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<StreamingTokenEntity>

    private val updateAdapter: EntityDeleteOrUpdateAdapter<StreamingTokenEntity>

    init {
        this.db = __db
        this.insertAdapter = object : EntityInsertAdapter<StreamingTokenEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseStreamingToken` (`tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`batchNumber`,`turnId`,`text`,`valid`,`reason`) VALUES (?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: StreamingTokenEntity) {
                statement.bindText(1, convertTokenType(entity.tokenType))
                statement.bindLong(2, entity.sequenceNumber)
                statement.bindLong(3, entity.timestamp)
                statement.bindText(4, entity.targetMessageIdentifier)
                statement.bindLong(5, entity.batchNumber)
                statement.bindText(6, entity.turnId)
                // Token text is optional and is stored as NULL when absent.
                val text: String? = entity.text
                if (text == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, text)
                }
                // With no validation result, columns 8 and 9 are both NULL; with one, valid is
                // stored as 1 or 0 and the reason may still be NULL.
                val validationResult: StreamingTokenValidationResult? = entity.validationResult
                if (validationResult != null) {
                    statement.bindLong(8, if (validationResult.valid) 1L else 0L)
                    val reason: String? = validationResult.reason
                    if (reason == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindText(9, reason)
                    }
                } else {
                    statement.bindNull(8)
                    statement.bindNull(9)
                }
            }
        }
        this.deleteAdapter = DeleteStreamingTokenAdapter()
        this.updateAdapter = object : EntityDeleteOrUpdateAdapter<StreamingTokenEntity>() {
            // OR ABORT means a constraint failure backs out this statement and raises an error
            // rather than being skipped.
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseStreamingToken` SET `tokenType` = ?,`sequenceNumber` = ?,`timestamp` = ?,`targetMessageIdentifier` = ?,`batchNumber` = ?,`turnId` = ?,`text` = ?,`valid` = ?,`reason` = ? WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: StreamingTokenEntity) {
                statement.bindText(1, convertTokenType(entity.tokenType))
                statement.bindLong(2, entity.sequenceNumber)
                statement.bindLong(3, entity.timestamp)
                statement.bindText(4, entity.targetMessageIdentifier)
                statement.bindLong(5, entity.batchNumber)
                statement.bindText(6, entity.turnId)
                val text: String? = entity.text
                if (text == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, text)
                }
                val validationResult: StreamingTokenValidationResult? = entity.validationResult
                if (validationResult != null) {
                    statement.bindLong(8, if (validationResult.valid) 1L else 0L)
                    val reason: String? = validationResult.reason
                    if (reason == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindText(9, reason)
                    }
                } else {
                    statement.bindNull(8)
                    statement.bindNull(9)
                }
                // WHERE clause keys
                statement.bindText(10, entity.targetMessageIdentifier)
                // The key is bound from the same entity as the SET values, so an update never
                // moves a token to a new key; it only rewrites the row already under that key.
                statement.bindLong(11, entity.sequenceNumber)
            }
        }
    }

    /**
     * Returns one row ID per token in list order; Room reports -1 for a token whose insert was
     * ignored.
     */
    public override suspend fun insertAll(tokens: List<StreamingTokenEntity>): List<Long> =
        performSuspending(db, false, true) { connection ->
            insertAdapter.insertAndReturnIdsList(connection, tokens)
        }

    public override suspend fun insertToken(token: StreamingTokenEntity): Long =
        performSuspending(db, false, true) { connection ->
            insertAdapter.insertAndReturnId(connection, token)
        }

    /**
     * Returns the number of rows changed, which is 0 when no stored token has this key.
     */
    public override suspend fun updateToken(token: StreamingTokenEntity): Int =
        performSuspending(db, false, true) { connection ->
            updateAdapter.handle(connection, token)
        }

    /**
     * The when has no else branch, so any new token type must be added here before the code
     * compiles; the stored text equals the constant's name, for example MessageStreamingToken
     * becomes "MessageStreamingToken".
     */
    private fun convertTokenType(type: StreamingTokenType): String {
        return when (type) {
            StreamingTokenType.StreamingTokenValidation -> "StreamingTokenValidation"
            StreamingTokenType.MessageStreamingToken -> "MessageStreamingToken"
        }
    }

    public companion object {
        public fun requiredConverters(): List<KClass<*>> = emptyList()
    }
}
