/*
 * Writes FormErrorEntity rows into DatabaseFormError using Room insert and update adapters, each
 * run by performSuspending inside a write transaction on the given RoomDatabase. Both adapters
 * bind, in this order, parentEntryId, the error type as a fixed name from errorTypeToString, the
 * message and an optional code. Updates and deletes select rows by parentEntryId alone, so they
 * act on every error stored for that entry.
 */
package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import formresult.FormErrorEntity
import kotlin.reflect.KClass

internal class FormErrorDao(
    private val database: RoomDatabase
) : BaseFormErrorDao() {
    /**
     * OR IGNORE skips a row that breaks a table constraint, and Room reports -1 for it instead of
     * a row id.
     */
    private val value = object : EntityInsertAdapter<FormErrorEntity>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseFormError` (`parentEntryId`,`errorType`,`errorMessage`,`errorCode`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: FormErrorEntity) {
            statement.bindText(index = 1, value = entity.parentEntryId)
            statement.bindText(index = 2, value = errorTypeToString(entity.errorType))
            statement.bindText(index = 3, value = entity.errorMessage)
            // errorCode is optional and is stored as NULL when absent; parentEntryId and
            // errorMessage are always bound as text.
            val _tmpErrorCode: String? = entity.errorCode
            if (_tmpErrorCode == null) {
                statement.bindNull(index = 4)
            } else {
                statement.bindText(index = 4, value = _tmpErrorCode)
            }
        }
    }

    private val deleter = FormErrorDeleteAdapter()

    /**
     * The WHERE clause uses only parentEntryId, so one call gives every row of that entry the same
     * type, message and code. handle returns how many rows that was, or 0 if there were none.
     */
    private val updater = object : EntityDeleteOrUpdateAdapter<FormErrorEntity>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `DatabaseFormError` SET `parentEntryId` = ?,`errorType` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `parentEntryId` = ?"

        override fun bind(
            statement: SQLiteStatement,
            entity: FormErrorEntity
        ) {
            statement.bindText(index = 1, value = entity.parentEntryId)
            statement.bindText(index = 2, value = errorTypeToString(entity.errorType))
            statement.bindText(index = 3, value = entity.errorMessage)
            val _tmpErrorCode: String? = entity.errorCode
            if (_tmpErrorCode == null) {
                statement.bindNull(index = 4)
            } else {
                statement.bindText(index = 4, value = _tmpErrorCode)
            }
            // Parameter 5 repeats parentEntryId for the WHERE clause, so an update can't change
            // which entry a row belongs to.
            statement.bindText(index = 5, value = entity.parentEntryId)
        }
    }

    // Stored form of the error type column
    private fun errorTypeToString(type: FormError.ErrorType): String = when (type) {
        // Each constant is stored under its own name; with no else branch, a new ErrorType
        // constant won't compile until it is mapped here.
        FormError.ErrorType.InvalidFormResponse -> "InvalidFormResponse"
        FormError.ErrorType.FormRequestExpired -> "FormRequestExpired"
        FormError.ErrorType.ApiResultErrorCode -> "ApiResultErrorCode"
        FormError.ErrorType.InternalServerError -> "InternalServerError"
    }

    /**
     * All errors are inserted in one transaction and an exception rolls the batch back; the ids
     * come back in list order, with -1 for skipped rows.
     */
    override suspend fun insertAll(list: List<FormErrorEntity>): List<Long> = performSuspending(
        db = database,
        isReadOnly = false,
        inTransaction = true
    ) { _connection ->
        value.insertAndReturnIdsList(
            connection = _connection,
            entities = list
        )
    }

    override suspend fun insertEntity(entity: FormErrorEntity): Long = performSuspending(
        db = database,
        isReadOnly = false,
        inTransaction = true
    ) { _connection ->
        value.insertAndReturnId(
            connection = _connection,
            entity = entity
        )
    }

    /**
     * Returns the count of rows rewritten, which can exceed 1 when several errors share the
     * parentEntryId.
     */
    override suspend fun updateEntity(entity: FormErrorEntity): Int = performSuspending(
        db = database,
        isReadOnly = false,
        inTransaction = true
    ) { _connection ->
        updater.handle(
            connection = _connection,
            entity = entity
        )
    }

    /**
     * Removes every error stored for the entity's parentEntryId in one statement.
     */
    internal class FormErrorDeleteAdapter : EntityDeleteOrUpdateAdapter<FormErrorEntity>() {
        override fun createQuery(): String =
            "DELETE FROM `DatabaseFormError` WHERE `parentEntryId` = ?"

        override fun bind(statement: SQLiteStatement, entity: FormErrorEntity) {
            statement.bindText(index = 1, value = entity.parentEntryId)
        }
    }

    companion object {
        // This DAO needs no type converters
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
