/*
 * Writes DatabaseCitedReference rows through two statement adapters built once in init: an insert
 * adapter and an update adapter that rewrites the row whose parentId matches. Both adapters bind
 * the five columns in one shared order through bindRow, and the update also binds the key a second
 * time as the sixth parameter for its WHERE clause. Each public method runs its adapter inside
 * performSuspending on the database, as a write (not read-only) inside a transaction.
 */
package citation

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedReference
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import kotlin.reflect.KClass

/**
 * References are keyed by parentId (the citation's id): an insert that meets a stored reference is
 * ignored (-1) and the update rewrites it.
 */
public class CitedReferenceDaoImpl(
  __db: RoomDatabase,
) : CitedReferenceDao() {
  /**
   * The database that every statement of this DAO runs on.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseCitedReference: EntityInsertAdapter<DatabaseCitedReference>

  private val __updateAdapterOfDatabaseCitedReference:
      EntityDeleteOrUpdateAdapter<DatabaseCitedReference>
  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseCitedReference = object :
        EntityInsertAdapter<DatabaseCitedReference>() {
      // OR IGNORE makes a key conflict skip the row instead of raising an error.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseCitedReference` (`parentId`,`citedReferenceType`,`url`,`recordId`,`label`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedReference) {
        bindRow(statement, entity)
      }
    }
    this.__updateAdapterOfDatabaseCitedReference = object :
        EntityDeleteOrUpdateAdapter<DatabaseCitedReference>() {
      // OR ABORT makes a constraint failure end the statement with an error rather than skipping
      // it.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseCitedReference` SET `parentId` = ?,`citedReferenceType` = ?,`url` = ?,`recordId` = ?,`label` = ? WHERE `parentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedReference) {
        bindRow(statement, entity)
        // Parameter 6 is the WHERE key; SET writes the same parentId back, so the row keeps its
        // key.
        statement.bindLong(6, entity.parentId)
      }
    }
  }

  /**
   * The bind order must match the column lists of both queries: parentId, citedReferenceType, url,
   * recordId, label.
   */
  private fun bindRow(statement: SQLiteStatement, entity: DatabaseCitedReference) {
    statement.bindLong(1, entity.parentId)
    // The enum is stored by its constant name, so renaming a constant changes the stored text.
    statement.bindText(2, __CitedReferenceType_enumToString(entity.citedReferenceType))
    statement.bindText(3, entity.url)
    val _tmpRecordId: String? = entity.recordId
    // bindText takes a non-null String, so a missing recordId or label is bound as SQL NULL
    // instead.
    if (_tmpRecordId == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpRecordId)
    }
    val _tmpLabel: String? = entity.label
    if (_tmpLabel == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpLabel)
    }
  }

  public override suspend fun insertItem(item: DatabaseCitedReference): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseCitedReference.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * All items are written in one transaction, and the result holds one id per item in item order.
   */
  public override suspend fun insertAll(items: List<DatabaseCitedReference>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseCitedReference.insertAndReturnIdsList(_connection, items)
    _result
  }

  public override suspend fun updateItem(item: DatabaseCitedReference): Int =
      performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // handle returns the number of rows changed: 0 when no stored row has this parentId.
    _result += __updateAdapterOfDatabaseCitedReference.handle(_connection, item)
    _result
  }

  private fun __CitedReferenceType_enumToString(_value: CitedReferenceType): String = _value.name

  public companion object {
    /**
     * Empty because the only enum column is converted by name inside this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
