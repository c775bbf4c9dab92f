/*
 * Writes FormInput.DatabaseSelectInput rows into the DatabaseSelectInput table through Room, where
 * the update and delete statements identify a row by the pair id and parentSectionId. Each public
 * write method runs its adapter inside a writable transaction from performSuspending. The insert
 * and update adapters bind the eight columns in one order. They turn Booleans into 0 or 1,
 * nullable fields into SQL NULL, and inputType into its constant name.
 */
package app.form.database

import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.performSuspending
import app.form.model.FormInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal class SelectInputDaoImpl(
  private val __db: RoomDatabase,
) : SelectInputDao() {
  private val __insertAdapterOfDatabaseSelectInput: EntityInsertAdapter<FormInput.DatabaseSelectInput> = object :
      EntityInsertAdapter<FormInput.DatabaseSelectInput>() {
    // OR IGNORE means an insert that would break a uniqueness constraint is skipped and the stored
    // row is kept, with no error thrown.
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseSelectInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: FormInput.DatabaseSelectInput) {
      statement.bindLong(1, entity.parentSectionId)
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.label)
      val _tmpHintText: String? = entity.hintText
      if (_tmpHintText == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpHintText)
      }
      // required has three states: null binds NULL, true binds 1 and false binds 0, so NULL stays
      // distinct from false in the table.
      val _tmp: Int?
      val _tmpRequired: Boolean? = entity.required
      if (_tmpRequired == null) {
        _tmp = null
      } else {
        _tmp = if (_tmpRequired) 1 else 0
      }
      if (_tmp == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmp.toLong())
      }
      // multipleSelection is non-null, so column 6 always holds 0 or 1.
      val _tmp_1: Int = if (entity.multipleSelection) 1 else 0
      statement.bindLong(6, _tmp_1.toLong())
      // For example, selectedOptionIndex 2 binds the long 2, while null binds SQL NULL.
      val _tmpSelectedOptionIndex: Int? = entity.selectedOptionIndex
      if (_tmpSelectedOptionIndex == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpSelectedOptionIndex.toLong())
      }
      statement.bindText(8, __InputType_enumToString(entity.inputType))
    }
  }

  private val __deleteAdapterOfDatabaseSelectInput: EntityDeleteOrUpdateAdapter<FormInput.DatabaseSelectInput> =
        SelectInputDeleteAdapter()

  private val __updateAdapterOfDatabaseSelectInput: EntityDeleteOrUpdateAdapter<FormInput.DatabaseSelectInput> = object :
      EntityDeleteOrUpdateAdapter<FormInput.DatabaseSelectInput>() {
    // Placeholders 9 and 10 repeat id and parentSectionId from the same entity, so the update
    // targets the row with that pair and never moves it to another key. If no row matches, update
    // returns 0.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseSelectInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`multipleSelection` = ?,`selectedOptionIndex` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: FormInput.DatabaseSelectInput) {
      statement.bindLong(1, entity.parentSectionId)
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.label)
      val _tmpHintText: String? = entity.hintText
      if (_tmpHintText == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpHintText)
      }
      val _tmp: Int?
      val _tmpRequired: Boolean? = entity.required
      if (_tmpRequired == null) {
        _tmp = null
      } else {
        _tmp = if (_tmpRequired) 1 else 0
      }
      if (_tmp == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmp.toLong())
      }
      val _tmp_1: Int = if (entity.multipleSelection) 1 else 0
      statement.bindLong(6, _tmp_1.toLong())
      val _tmpSelectedOptionIndex: Int? = entity.selectedOptionIndex
      if (_tmpSelectedOptionIndex == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpSelectedOptionIndex.toLong())
      }
      statement.bindText(8, __InputType_enumToString(entity.inputType))
      statement.bindText(9, entity.id)
      statement.bindLong(10, entity.parentSectionId)
    }
  }

  /**
   * One transaction covers the whole list, so a thrown error undoes every insert of the call; the
   * returned ids follow list order.
   */
  public override suspend fun insertAll(formInputs: List<FormInput.DatabaseSelectInput>):
      List<Long> = performSuspending(__db, false, true)
      { _connection: SQLiteConnection ->
    __insertAdapterOfDatabaseSelectInput.insertAndReturnIdsList(_connection, formInputs)
  }

  public override suspend fun insert(formInput: FormInput.DatabaseSelectInput): Long = performSuspending(__db,
      false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfDatabaseSelectInput.insertAndReturnId(_connection, formInput)
  }

  /**
   * Returns the number of rows changed. OR ABORT turns a constraint violation into a thrown error
   * that ends the transaction.
   */
  public override suspend fun update(formInput: FormInput.DatabaseSelectInput): Int = performSuspending(__db,
      false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfDatabaseSelectInput.handle(_connection, formInput)
  }

  /**
   * Maps each InputType constant to its name, e.g. DatePickerInput to "DatePickerInput". With no
   * else branch, a new constant fails to compile until it gets a string here.
   */
  private fun __InputType_enumToString(_value: Input.InputType): String = when (_value) {
    Input.InputType.SelectInput -> "SelectInput"
    Input.InputType.OptionPickerInput -> "OptionPickerInput"
    Input.InputType.DatePickerInput -> "DatePickerInput"
    Input.InputType.TextInput -> "TextInput"
  }

  public companion object {
    public fun getEmptyList(): List<FormInput.DatabaseSelectInput> = emptyList()
  }
}
