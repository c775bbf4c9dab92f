/*
 * Writes link rows that tie a numeric `id` to a text `optionId`. Its three adapters each carry one
 * SQL statement and a bind function mapping the entity's fields to numbered placeholders. The
 * insert, batch insert and update methods pass an adapter to performSuspending with write access
 * and a transaction. The delete adapter is created in init like the other two.
 */
package app.database2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database.crossref.DatabaseFormOptionItemSelectionCrossRef

@Suppress("UNCHECKED_CAST")
public class FormOptionItemSelectionCrossRefDaoImpl(
  private val __db: RoomDatabase
) : FormOptionItemSelectionCrossRefDao() {
  /**
   * OR IGNORE lets a repeated or conflicting pair pass without error; Room returns -1 for it
   * instead of a row id.
   */
  private val __insertAdapterOfFormOptionItemSelectionCrossRef:
      EntityInsertAdapter<DatabaseFormOptionItemSelectionCrossRef>

  private val __deleteAdapterOfFormOptionItemSelectionCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseFormOptionItemSelectionCrossRef>

  private val __updateAdapterOfFormOptionItemSelectionCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseFormOptionItemSelectionCrossRef>

  init {
    this.__insertAdapterOfFormOptionItemSelectionCrossRef = object :
        EntityInsertAdapter<DatabaseFormOptionItemSelectionCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseFormOptionItemSelectionCrossRef` (`id`,`optionId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormOptionItemSelectionCrossRef) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.optionId)
      }
    }
    this.__deleteAdapterOfFormOptionItemSelectionCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseFormOptionItemSelectionCrossRef>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseFormOptionItemSelectionCrossRef` WHERE `id` = ? AND `optionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormOptionItemSelectionCrossRef) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.optionId)
      }
    }
    this.__updateAdapterOfFormOptionItemSelectionCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseFormOptionItemSelectionCrossRef>() {
      // With four placeholders, the entity's `id` and `optionId` are each bound twice, first as
      // new values, then as the match.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseFormOptionItemSelectionCrossRef` SET `id` = ?,`optionId` = ? WHERE `id` = ? AND `optionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormOptionItemSelectionCrossRef) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.optionId)
        statement.bindLong(3, entity.id)
        statement.bindText(4, entity.optionId)
      }
    }
  }

  /**
   * Each insert happens inside one transaction. For items [(3,"x"), (3,"x")] the second is
   * ignored, giving a result of [id, -1], and an empty list returns an empty list.
   */
  public override suspend fun insertAll(items: List<DatabaseFormOptionItemSelectionCrossRef>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfFormOptionItemSelectionCrossRef.insertAndReturnIdsList(_connection, items)
    _result
  }


  public override suspend fun insertCrossRef(item: DatabaseFormOptionItemSelectionCrossRef): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfFormOptionItemSelectionCrossRef.insertAndReturnId(_connection, item)
    _result
  }


  /**
   * Reports the matched row count, 0 when the pair is missing; a constraint failure raises an
   * exception and rolls back.
   */
  public override suspend fun updateCrossRef(item: DatabaseFormOptionItemSelectionCrossRef): Int =
      performSuspending(__db, false, true) { _connection ->
    var _result: Int = __updateAdapterOfFormOptionItemSelectionCrossRef.handle(_connection, item)
    _result
  }


  public companion object {
    /**
     * Returns an empty list because no type converter is required.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
