/*
 * Writes FormInputValue rows into DatabaseInputValue through Room insert and update adapters,
 * which performSuspending runs inside write transactions. Both adapters bind the same seven
 * columns. The entity's valueText, valueType and fallbackText go to the inputValueLabel, valueType
 * and value columns, and its position is the value kept in the id column. The two type fields are
 * stored as fixed names from inputValueTypeToString and valueTypeToString.
 */
package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import kotlin.reflect.KClass
import app.form.model.FormInputValue

internal class InputValueDao(
    private val database: RoomDatabase
) : BaseInputValueDao() {
    /**
     * nullif(?, 0) turns a position of 0 into NULL for id, while any other position, e.g. 4, is
     * stored as 4. OR IGNORE skips a row that breaks a constraint, and Room reports -1 for it.
     */
    private val value = object : EntityInsertAdapter<FormInputValue>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseInputValue` (`parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

        override fun bind(statement: SQLiteStatement, entity: FormInputValue) {
            statement.bindText(index = 1, value = entity.parentEntryId)
            statement.bindText(
                index = 2,
                value = inputValueTypeToString(entity.inputValueType)
            )
            statement.bindText(index = 3, value = entity.inputValueId)
            // Column and property names differ: valueText goes to inputValueLabel and fallbackText
            // goes to value, each as NULL when absent.
            val _tmpValueText: String? = entity.valueText
            if (_tmpValueText == null) {
                statement.bindNull(index = 4)
            } else {
                statement.bindText(index = 4, value = _tmpValueText)
            }
            // valueType is optional; when set it becomes its name, e.g. Value.ValueType.UrlValue
            // becomes "UrlValue", otherwise NULL.
            val _tmpValueType: String? = entity.valueType?.let { valueTypeToString(it) }
            if (_tmpValueType == null) {
                statement.bindNull(index = 5)
            } else {
                statement.bindText(index = 5, value = _tmpValueType)
            }
            val _tmpFallbackText: String? = entity.fallbackText
            if (_tmpFallbackText == null) {
                statement.bindNull(index = 6)
            } else {
                statement.bindText(index = 6, value = _tmpFallbackText)
            }
            statement.bindLong(index = 7, value = entity.position)
        }
    }

    private val deleter = InputValueDeleteAdapter()

    /**
     * Update adapter; SET covers all seven columns, and the row is chosen by id, which is bound
     * from position.
     */
    private val updater = object : EntityDeleteOrUpdateAdapter<FormInputValue>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `DatabaseInputValue` SET `parentEntryId` = ?,`inputValueType` = ?,`inputValueId` = ?,`inputValueLabel` = ?,`valueType` = ?,`value` = ?,`id` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: FormInputValue) {
            statement.bindText(index = 1, value = entity.parentEntryId)
            statement.bindText(
                index = 2,
                value = inputValueTypeToString(entity.inputValueType)
            )
            statement.bindText(index = 3, value = entity.inputValueId)
            val _tmpValueText: String? = entity.valueText
            if (_tmpValueText == null) {
                statement.bindNull(index = 4)
            } else {
                statement.bindText(index = 4, value = _tmpValueText)
            }
            val _tmpValueType: String? = entity.valueType?.let { valueTypeToString(it) }
            if (_tmpValueType == null) {
                statement.bindNull(index = 5)
            } else {
                statement.bindText(index = 5, value = _tmpValueType)
            }
            val _tmpFallbackText: String? = entity.fallbackText
            if (_tmpFallbackText == null) {
                statement.bindNull(index = 6)
            } else {
                statement.bindText(index = 6, value = _tmpFallbackText)
            }
            statement.bindLong(index = 7, value = entity.position)
            // Parameter 8 is position again, for WHERE id = ?; parameter 7 writes the same value
            // back, so id keeps its value. Here position is bound as is, without the nullif
            // mapping used on insert.
            statement.bindLong(index = 8, value = entity.position)
        }
    }

    // Stored form of the input value type column
    private fun inputValueTypeToString(type: InputValue.InputValueType): String = when (type) {
        // Both constants are stored under their own names; with no else branch, a new
        // InputValueType constant must be mapped here before the code compiles.
        InputValue.InputValueType.SingleInputValue -> "SingleInputValue"
        InputValue.InputValueType.SelectedOptionsInputValue -> "SelectedOptionsInputValue"
    }

    // Stored form of the value type column
    private fun valueTypeToString(type: Value.ValueType): String = when (type) {
        // Six fixed names are used, one per ValueType constant; this column stays NULL when the
        // entity has no valueType.
        Value.ValueType.TextValue -> "TextValue"
        Value.ValueType.IntegerValue -> "IntegerValue"
        Value.ValueType.DoubleValue -> "DoubleValue"
        Value.ValueType.UrlValue -> "UrlValue"
        Value.ValueType.DateValue -> "DateValue"
        Value.ValueType.DateTimeValue -> "DateTimeValue"
    }

    /**
     * One transaction covers the whole list, so a thrown error undoes the batch; ids are returned
     * in list order, with -1 for ignored rows.
     */
    override suspend fun insertAll(list: List<FormInputValue>): List<Long> = performSuspending(
        db = database,
        isReadOnly = false,
        inTransaction = true
    ) { _connection ->
        value.insertAndReturnIdsList(
            connection = _connection,
            entities = list
        )
    }

    /**
     * Returns the row id of the inserted value, or -1 if OR IGNORE skipped it.
     */
    override suspend fun insertEntity(entity: FormInputValue): Long = performSuspending(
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
     * Returns 1 when a row with id equal to position exists, and 0 otherwise.
     */
    override suspend fun updateEntity(entity: FormInputValue): Int = performSuspending(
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
     * Deletes by id using position, the same value the update matches on.
     */
    internal class InputValueDeleteAdapter : EntityDeleteOrUpdateAdapter<FormInputValue>() {
        override fun createQuery(): String =
            "DELETE FROM `DatabaseInputValue` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: FormInputValue) {
            statement.bindLong(index = 1, value = entity.position)
        }
    }

    companion object {
        // This DAO needs no type converters
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
