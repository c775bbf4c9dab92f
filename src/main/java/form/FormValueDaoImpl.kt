/*
 * Stores and rewrites FormHeader rows in DatabaseFormInputs. Two statement adapters are built once
 * in init and bind the three text columns. insertItem and insertAll go through the insert adapter
 * and updateItem through the update adapter. Each runs in performSuspending as a write, not
 * read-only, inside a transaction.
 */
package form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.form.model.FormHeader
import kotlin.reflect.KClass

/**
 * Form headers are keyed by parentEntryId: an insert that meets a stored header is ignored (-1)
 * and the update rewrites it.
 */
public class FormValueDaoImpl(
  __db: RoomDatabase,
) : FormValueDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfFormHeader: EntityInsertAdapter<FormHeader>

  private val __updateAdapterOfFormHeader: EntityDeleteOrUpdateAdapter<FormHeader>
  init {
    this.__db = __db
    // OR IGNORE leaves an existing row's formTitle and message untouched, so new values for a
    // known parentEntryId only land through updateItem.
    this.__insertAdapterOfFormHeader = object : EntityInsertAdapter<FormHeader>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseFormInputs` (`parentEntryId`,`formTitle`,`message`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FormHeader) {
        // bindText takes a non-null String, so none of the three columns is ever written as NULL.
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.formTitle)
        statement.bindText(3, entity.message)
      }
    }
    // OR ABORT makes a constraint failure throw and undo only this statement.
    this.__updateAdapterOfFormHeader = object : EntityDeleteOrUpdateAdapter<FormHeader>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseFormInputs` SET `parentEntryId` = ?,`formTitle` = ?,`message` = ? WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FormHeader) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.formTitle)
        statement.bindText(3, entity.message)
        // The fourth parameter is the WHERE key, and it equals the new parentEntryId, so an update
        // rewrites formTitle and message but never moves a header to another key.
        statement.bindText(4, entity.parentEntryId)
      }
    }
  }

  public override suspend fun insertItem(item: FormHeader): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfFormHeader.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun insertAll(items: List<FormHeader>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfFormHeader.insertAndReturnIdsList(_connection, items)
    _result
  }

  public override suspend fun updateItem(item: FormHeader): Int = performSuspending(__db, false,
      true) { _connection ->
    var _result: Int = 0
    // handle returns the number of rows changed: 1 when a header with that key exists and 0 when
    // none does, with no exception for a missing row.
    _result += __updateAdapterOfFormHeader.handle(_connection, item)
    _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
