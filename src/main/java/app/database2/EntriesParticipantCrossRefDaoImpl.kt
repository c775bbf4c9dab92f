/*
 * Writes link rows that pair a numeric `unitId` with a text `subject`. Three adapters are built
 * once in init: insert, delete and update. Each pairs an SQL string with a bind step that reads
 * the entity's two fields into numbered placeholders. The public suspend methods hand one adapter
 * to performSuspending, which runs it on a write connection inside a transaction and returns what
 * the adapter reports.
 */
package app.database2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database.crossref.DatabaseEntriesParticipantCrossRef

@Suppress("UNCHECKED_CAST")
public class EntriesParticipantCrossRefDaoImpl(
  private val __db: RoomDatabase
) : EntriesParticipantCrossRefDao() {
  /**
   * Its OR IGNORE clause means a duplicate or otherwise conflicting pair leaves the table
   * unchanged, and its id comes back as -1.
   */
  private val __insertAdapterOfEntriesParticipantCrossRef: EntityInsertAdapter<DatabaseEntriesParticipantCrossRef>

  private val __deleteAdapterOfEntriesParticipantCrossRef: EntityDeleteOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>

  private val __updateAdapterOfEntriesParticipantCrossRef: EntityDeleteOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>

  init {
    this.__insertAdapterOfEntriesParticipantCrossRef = object :
        EntityInsertAdapter<DatabaseEntriesParticipantCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseEntriesParticipantCrossRef` (`unitId`,`subject`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseEntriesParticipantCrossRef) {
        // Placeholder order must follow the column list in the SQL: 1 is `unitId`, 2 is `subject`.
        statement.bindLong(1, entity.unitId)
        statement.bindText(2, entity.subject)
      }
    }
    this.__deleteAdapterOfEntriesParticipantCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseEntriesParticipantCrossRef` WHERE `unitId` = ? AND `subject` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseEntriesParticipantCrossRef) {
        statement.bindLong(1, entity.unitId)
        statement.bindText(2, entity.subject)
      }
    }
    this.__updateAdapterOfEntriesParticipantCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>() {
      // The SET and WHERE pairs are bound from the same entity fields, so for entity (5, "a") the
      // statement updates the row (5, "a") to (5, "a") and reports 1 if that row exists.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseEntriesParticipantCrossRef` SET `unitId` = ?,`subject` = ? WHERE `unitId` = ? AND `subject` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseEntriesParticipantCrossRef) {
        statement.bindLong(1, entity.unitId)
        statement.bindText(2, entity.subject)
        statement.bindLong(3, entity.unitId)
        statement.bindText(4, entity.subject)
      }
    }
  }

  /**
   * Runs the batch in a single transaction; for items [(1,"a"), (1,"a")] the second is ignored, so
   * the result is [id, -1].
   */
  public override suspend fun insertAll(items: List<DatabaseEntriesParticipantCrossRef>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfEntriesParticipantCrossRef.insertAndReturnIdsList(_connection, items)
    _result
  }


  public override suspend fun insertCrossRef(item: DatabaseEntriesParticipantCrossRef): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfEntriesParticipantCrossRef.insertAndReturnId(_connection, item)
    _result
  }


  /**
   * The count returned is 0 when no row has both values, and a constraint failure aborts with an
   * exception.
   */
  public override suspend fun updateCrossRef(item: DatabaseEntriesParticipantCrossRef): Int =
      performSuspending(__db, false, true) { _connection ->
    var _result: Int = __updateAdapterOfEntriesParticipantCrossRef.handle(_connection, item)
    _result
  }


  public companion object {
    /**
     * No custom converters are required for a long and a text column.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
