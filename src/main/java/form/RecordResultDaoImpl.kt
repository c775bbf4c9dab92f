/*
 * Stores and rewrites RecordResultEntity rows in DatabaseRecordResult. Insert and update adapters
 * are created once in init, and each public method runs as a write in a transaction through
 * performSuspending. The entity's Boolean and nullable String need conversion, so both bind steps
 * turn isCreated into 0 or 1 and a null resultMessage into SQL NULL. Both adapters must keep the
 * same column order as their SQL text.
 */
package form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import formresult.RecordResultEntity
import kotlin.reflect.KClass

/**
 * Record results are keyed by parentEntryId: an insert that meets a stored row is ignored (-1) and
 * the update rewrites it.
 */
public class RecordResultDaoImpl(
  __db: RoomDatabase,
) : RecordResultDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfRecordResultEntity: EntityInsertAdapter<RecordResultEntity>

  private val __updateAdapterOfRecordResultEntity: EntityDeleteOrUpdateAdapter<RecordResultEntity>
  init {
    this.__db = __db
    // OR IGNORE keeps the stored reference, flag and message when parentEntryId is already
    // present.
    this.__insertAdapterOfRecordResultEntity = object : EntityInsertAdapter<RecordResultEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseRecordResult` (`parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecordResultEntity) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.recordReferenceId)
        // SQLite has no boolean type, so true is stored as 1 and false as 0, and any reader must
        // map back the same way.
        val _tmp: Int = if (entity.isCreated) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmpResultMessage: String? = entity.resultMessage
        // bindText takes a non-null String, so a null message has to go through bindNull to be
        // stored as SQL NULL.
        if (_tmpResultMessage == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpResultMessage)
        }
      }
    }
    // OR ABORT makes a constraint failure throw and undo only this statement.
    this.__updateAdapterOfRecordResultEntity = object :
        EntityDeleteOrUpdateAdapter<RecordResultEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseRecordResult` SET `parentEntryId` = ?,`recordReferenceId` = ?,`isCreated` = ?,`resultMessage` = ? WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecordResultEntity) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.recordReferenceId)
        val _tmp: Int = if (entity.isCreated) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmpResultMessage: String? = entity.resultMessage
        if (_tmpResultMessage == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpResultMessage)
        }
        // Parameter 5 is the WHERE key; it also equals the new parentEntryId, so a row's key never
        // changes.
        statement.bindText(5, entity.parentEntryId)
      }
    }
  }

  public override suspend fun insertItem(item: RecordResultEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfRecordResultEntity.insertAndReturnId(_connection, item)
    _result
  }

  public override suspend fun insertAll(items: List<RecordResultEntity>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfRecordResultEntity.insertAndReturnIdsList(_connection, items)
    _result
  }

  public override suspend fun updateItem(item: RecordResultEntity): Int = performSuspending(__db,
      false, true) { _connection ->
    var _result: Int = 0
    // The count is 1 when a row with this parentEntryId exists and 0 when it does not; a missing
    // row raises no error.
    _result += __updateAdapterOfRecordResultEntity.handle(_connection, item)
    _result
  }

  public companion object {
    /**
     * The list is empty because the Boolean and the nullable String are converted by hand in bind.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
