/*
 * Writes FormInput.DatePickerInput rows into the DatabaseDatePickerInput table through Room
 * statement adapters. Each public method opens a write transaction on the shared RoomDatabase with
 * performSuspending and passes the connection to one adapter: the insert adapter for insertAll and
 * insertEntity, and the update adapter for updateEntity. Both adapters bind the same ten columns
 * in the same order. Nullable strings and the nullable required flag become SQL NULL, and the
 * input type becomes a fixed name from inputTypeToString. Rows are identified by id together with
 * parentSectionId.
 */
package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import kotlin.reflect.KClass
import app.form.model.FormInput

/**
 * Every method below runs its statements on a connection obtained from this database.
 */
internal class DatePickerInputDao(
    private val database: RoomDatabase
) : BaseDatePickerDao() {
    /**
     * Insert adapter shared by insertAll and insertEntity; OR IGNORE silently skips a row that
     * breaks a table constraint, and Room then reports -1 for it instead of a row id.
     */
    private val value = object : EntityInsertAdapter<FormInput.DatePickerInput>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseDatePickerInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        // Parameter indexes follow the query's column list one to one; reordering either side
        // without the other stores values in the wrong columns.
        override fun bind(statement: SQLiteStatement, entity: FormInput.DatePickerInput) {
            statement.bindLong(index = 1, value = entity.parentSectionId)
            statement.bindText(index = 2, value = entity.id)
            statement.bindText(index = 3, value = entity.label)
            val _tmpHintText: String? = entity.hintText
            if (_tmpHintText == null) {
                statement.bindNull(index = 4)
            } else {
                statement.bindText(index = 4, value = _tmpHintText)
            }
            // The nullable Boolean is stored as an integer with three states: true becomes 1,
            // false becomes 0 and null becomes NULL.
            val _tmpRequired: Int? = entity.required?.let { if (it) 1 else 0 }
            if (_tmpRequired == null) {
                statement.bindNull(index = 5)
            } else {
                statement.bindLong(index = 5, value = _tmpRequired.toLong())
            }
            val _tmpDateFormat: String? = entity.dateFormat
            if (_tmpDateFormat == null) {
                statement.bindNull(index = 6)
            } else {
                statement.bindText(index = 6, value = _tmpDateFormat)
            }
            // The entity's defaultDate, minDate and maxDate go to columns named startDate,
            // minimumDate and maximumDate; the names differ, but positions 7, 8 and 9 match the
            // query.
            val _tmpStartDate: String? = entity.defaultDate
            if (_tmpStartDate == null) {
                statement.bindNull(index = 7)
            } else {
                statement.bindText(index = 7, value = _tmpStartDate)
            }
            val _tmpMinimumDate: String? = entity.minDate
            if (_tmpMinimumDate == null) {
                statement.bindNull(index = 8)
            } else {
                statement.bindText(index = 8, value = _tmpMinimumDate)
            }
            val _tmpMaximumDate: String? = entity.maxDate
            if (_tmpMaximumDate == null) {
                statement.bindNull(index = 9)
            } else {
                statement.bindText(index = 9, value = _tmpMaximumDate)
            }
            // inputType is non-null and is stored as text, e.g. InputType.DatePickerInput becomes
            // "DatePickerInput".
            statement.bindText(index = 10, value = inputTypeToString(entity.inputType))
        }
    }

    private val deleter = DatePickerInputDeleteAdapter()

    /**
     * Update adapter for updateEntity; parameters 1 to 10 mirror the insert binding, and 11 and 12
     * select the row. OR ABORT makes a constraint failure throw, which ends the surrounding
     * transaction.
     */
    private val updater = object : EntityDeleteOrUpdateAdapter<FormInput.DatePickerInput>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `DatabaseDatePickerInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`dateFormat` = ?,`startDate` = ?,`minimumDate` = ?,`maximumDate` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?"

        override fun bind(
            statement: SQLiteStatement,
            entity: FormInput.DatePickerInput
        ) {
            statement.bindLong(index = 1, value = entity.parentSectionId)
            statement.bindText(index = 2, value = entity.id)
            statement.bindText(index = 3, value = entity.label)
            val _tmpHintText: String? = entity.hintText
            if (_tmpHintText == null) {
                statement.bindNull(index = 4)
            } else {
                statement.bindText(index = 4, value = _tmpHintText)
            }
            val _tmpRequired: Int? = entity.required?.let { if (it) 1 else 0 }
            if (_tmpRequired == null) {
                statement.bindNull(index = 5)
            } else {
                statement.bindLong(index = 5, value = _tmpRequired.toLong())
            }
            val _tmpDateFormat: String? = entity.dateFormat
            if (_tmpDateFormat == null) {
                statement.bindNull(index = 6)
            } else {
                statement.bindText(index = 6, value = _tmpDateFormat)
            }
            val _tmpStartDate: String? = entity.defaultDate
            if (_tmpStartDate == null) {
                statement.bindNull(index = 7)
            } else {
                statement.bindText(index = 7, value = _tmpStartDate)
            }
            val _tmpMinimumDate: String? = entity.minDate
            if (_tmpMinimumDate == null) {
                statement.bindNull(index = 8)
            } else {
                statement.bindText(index = 8, value = _tmpMinimumDate)
            }
            val _tmpMaximumDate: String? = entity.maxDate
            if (_tmpMaximumDate == null) {
                statement.bindNull(index = 9)
            } else {
                statement.bindText(index = 9, value = _tmpMaximumDate)
            }
            statement.bindText(index = 10, value = inputTypeToString(entity.inputType))
            // SET and WHERE both take id and parentSectionId from the same entity, so an update
            // can't move a row to a new key; e.g. id "a" with parentSectionId 7 rewrites only the
            // row holding that pair.
            statement.bindText(index = 11, value = entity.id)
            statement.bindLong(index = 12, value = entity.parentSectionId)
        }
    }

    // Stored form of the input type column
    private fun inputTypeToString(type: Input.InputType): String = when (type) {
        // Each branch writes the constant's own name; with no else branch, adding a constant to
        // InputType stops compilation until it gets a string here.
        Input.InputType.SelectInput -> "SelectInput"
        Input.InputType.OptionPickerInput -> "OptionPickerInput"
        Input.InputType.DatePickerInput -> "DatePickerInput"
        Input.InputType.TextInput -> "TextInput"
    }

    /**
     * The whole list goes in one transaction, so an exception rolls back every row inserted so
     * far. The result holds one id per entity in list order, with -1 where OR IGNORE skipped it;
     * an empty list gives an empty result.
     */
    override suspend fun insertAll(list: List<FormInput.DatePickerInput>): List<Long> = performSuspending(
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
     * Single-row form of insertAll that returns the new row id, or -1 when the row was ignored.
     */
    override suspend fun insertEntity(entity: FormInput.DatePickerInput): Long = performSuspending(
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
     * Returns the number of rows the UPDATE changed: 1 when the key matches, 0 when no such row
     * exists.
     */
    override suspend fun updateEntity(entity: FormInput.DatePickerInput): Int = performSuspending(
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
     * Deletes the row matching the entity's id and parentSectionId; no other field of the entity
     * is read.
     */
    internal class DatePickerInputDeleteAdapter : EntityDeleteOrUpdateAdapter<FormInput.DatePickerInput>() {
        override fun createQuery(): String =
            "DELETE FROM `DatabaseDatePickerInput` WHERE `id` = ? AND `parentSectionId` = ?"

        override fun bind(
            statement: SQLiteStatement,
            entity: FormInput.DatePickerInput
        ) {
            statement.bindText(index = 1, value = entity.id)
            statement.bindLong(index = 2, value = entity.parentSectionId)
        }
    }

    companion object {
        // This DAO needs no type converters
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
