package app.form.database

import androidx.room.RoomDatabase
import androidx.room.f_2
import androidx.room.h_2
import androidx.room.util.c_2
import app.form.entity.FormResponseEntity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import t3.b_2
import t3.d_2

internal class FormResponseDaoImpl(
  private val __db: RoomDatabase,
) : FormResultDao() {
  private val __insertAdapterOfDatabaseFormResponse: h_2<FormResponseEntity> = object :
      h_2<FormResponseEntity>() {
    // With OR IGNORE, a row that breaks a constraint is skipped in SQLite and the existing row is
    // kept.
    protected override fun b(): String =
        "INSERT OR IGNORE INTO `DatabaseFormResponse` (`parentEntryId`,`resultType`,`formTitle`) VALUES (?,?,?)"

    protected override fun a(statement: d_2, entity: FormResponseEntity) {
      statement.X0(1, entity.parentEntryId)
      // resultType is stored as the literal text from the mapping below, not as an ordinal.
      statement.X0(2, __FormResultType_enumToString(entity.resultType))
      val _tmpFormTitle: String? = entity.formTitle
      // formTitle is nullable, so a null takes its own branch instead of the text binding.
      if (_tmpFormTitle == null) {
        statement.m(3)
      } else {
        statement.X0(3, _tmpFormTitle)
      }
    }
  }

  private val __deleteAdapterOfDatabaseFormResponse: f_2<FormResponseEntity> =
        FormResponseDeleteAdapter()

  private val __updateAdapterOfDatabaseFormResponse: f_2<FormResponseEntity> = object :
      f_2<FormResponseEntity>() {
    // The row is found by the old parentEntryId and then gets the same value back. OR ABORT stops
    // the statement when a constraint is violated.
    protected override fun b(): String =
        "UPDATE OR ABORT `DatabaseFormResponse` SET `parentEntryId` = ?,`resultType` = ?,`formTitle` = ? WHERE `parentEntryId` = ?"

    protected override fun a(statement: d_2, entity: FormResponseEntity) {
      statement.X0(1, entity.parentEntryId)
      statement.X0(2, __FormResultType_enumToString(entity.resultType))
      val _tmpFormTitle: String? = entity.formTitle
      if (_tmpFormTitle == null) {
        statement.m(3)
      } else {
        statement.X0(3, _tmpFormTitle)
      }
      // Index 4 repeats parentEntryId to fill the WHERE placeholder.
      statement.X0(4, entity.parentEntryId)
    }
  }

  public override suspend fun insertAll(entities: List<FormResponseEntity>):
      List<Long> = c_2.f(__db, false, true)
      { _connection: b_2 ->
    __insertAdapterOfDatabaseFormResponse.f(_connection, entities)
  }

  public override suspend fun insert(entity: FormResponseEntity): Long = c_2.f(__db,
      false, true) { _connection: b_2 ->
    __insertAdapterOfDatabaseFormResponse.e(_connection, entity)
  }

  public override suspend fun update(entity: FormResponseEntity): Int = c_2.f(__db,
      false, true) { _connection: b_2 ->
    __updateAdapterOfDatabaseFormResponse.c(_connection, entity)
  }

  /**
   * These strings are what stored rows contain, so changing one leaves existing rows with the old
   * text. The when is exhaustive, so a new constant forces a new branch.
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
