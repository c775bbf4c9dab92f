/*
 * Writes FormResponseEntity rows into the DatabaseFormResponse table through Room. Each public
 * write method opens a writable transaction with performSuspending and hands the connection to one
 * adapter. That adapter compiles its SQL from createQuery and fills the placeholders in bind. The
 * insert and update adapters bind columns in the same order (parentEntryId, resultType, formTitle)
 * and store resultType as text through the enum-to-string helper.
 */
package app.form.database

import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.performSuspending
import formresult.FormResponseEntity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal class FormResponseDaoImpl(
  private val __db: RoomDatabase,
) : FormResultDao() {
  /**
   * OR IGNORE means an insert that would break a uniqueness constraint is skipped and the stored
   * row is kept, instead of raising an error.
   */
  private val __insertAdapterOfDatabaseFormResponse: EntityInsertAdapter<FormResponseEntity> = object :
      EntityInsertAdapter<FormResponseEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseFormResponse` (`parentEntryId`,`resultType`,`formTitle`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: FormResponseEntity) {
      statement.bindText(1, entity.parentEntryId)
      statement.bindText(2, __FormResultType_enumToString(entity.resultType))
      val _tmpFormTitle: String? = entity.formTitle
      // A null formTitle is bound as SQL NULL, so a missing title is stored as NULL rather than as
      // text.
      if (_tmpFormTitle == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpFormTitle)
      }
    }
  }

  private val __deleteAdapterOfDatabaseFormResponse: EntityDeleteOrUpdateAdapter<FormResponseEntity> =
        FormResponseDeleteAdapter()

  private val __updateAdapterOfDatabaseFormResponse: EntityDeleteOrUpdateAdapter<FormResponseEntity> = object :
      EntityDeleteOrUpdateAdapter<FormResponseEntity>() {
    // The key is bound twice from the same entity, at 1 and 4, so an update rewrites the row with
    // that parentEntryId but never changes its key. If no row matches, nothing changes and update
    // returns 0.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseFormResponse` SET `parentEntryId` = ?,`resultType` = ?,`formTitle` = ? WHERE `parentEntryId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: FormResponseEntity) {
      statement.bindText(1, entity.parentEntryId)
      statement.bindText(2, __FormResultType_enumToString(entity.resultType))
      val _tmpFormTitle: String? = entity.formTitle
      if (_tmpFormTitle == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpFormTitle)
      }
      statement.bindText(4, entity.parentEntryId)
    }
  }

  /**
   * The whole list goes through one transaction, so a thrown error rolls back every row of the
   * call. The returned ids follow the order of entities.
   */
  public override suspend fun insertAll(entities: List<FormResponseEntity>):
      List<Long> = performSuspending(__db, false, true)
      { _connection: SQLiteConnection ->
    __insertAdapterOfDatabaseFormResponse.insertAndReturnIdsList(_connection, entities)
  }

  public override suspend fun insert(entity: FormResponseEntity): Long = performSuspending(__db,
      false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfDatabaseFormResponse.insertAndReturnId(_connection, entity)
  }

  /**
   * OR ABORT turns a constraint violation into a thrown error that ends the transaction without a
   * change.
   */
  public override suspend fun update(entity: FormResponseEntity): Int = performSuspending(__db,
      false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfDatabaseFormResponse.handle(_connection, entity)
  }

  /**
   * Stores each constant as its own name, e.g. FormErrorResult becomes "FormErrorResult". The when
   * has no else, so a new FormResultType constant will not compile until it is mapped here.
   */
  private fun __FormResultType_enumToString(_value: FormResult.FormResultType): String = when (_value) {
    FormResult.FormResultType.FormRecordsResult -> "FormRecordsResult"
    FormResult.FormResultType.FormErrorResult -> "FormErrorResult"
    FormResult.FormResultType.FormInputsResponse -> "FormInputsResponse"
  }

  public companion object {
    public fun getEmptyList(): List<FormResponseEntity> = emptyList()
  }
}
