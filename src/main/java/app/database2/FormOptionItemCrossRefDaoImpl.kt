/*
 * Writes link rows joining a numeric `parentSectionId` to a text `parentId`. The init block
 * prepares separate insert, delete and update adapters, each binding these two fields in the order
 * its SQL lists them. Every public method wraps a single adapter call in performSuspending with
 * write access and a transaction. That wrapping makes multi-row inserts atomic and lets callers
 * suspend rather than block.
 */
package app.database2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database.crossref.DatabaseFormOptionItemCrossRef

@Suppress("UNCHECKED_CAST")
public class FormOptionItemCrossRefDaoImpl(
  private val __db: RoomDatabase
) : FormOptionItemCrossRefDao() {
  /**
   * Inserting uses OR IGNORE, so a pair that violates a constraint is skipped silently with -1 as
   * its returned id.
   */
  private val __insertAdapterOfFormOptionItemCrossRef: EntityInsertAdapter<DatabaseFormOptionItemCrossRef>

  private val __deleteAdapterOfFormOptionItemCrossRef: EntityDeleteOrUpdateAdapter<DatabaseFormOptionItemCrossRef>

  private val __updateAdapterOfFormOptionItemCrossRef: EntityDeleteOrUpdateAdapter<DatabaseFormOptionItemCrossRef>

  init {
    this.__insertAdapterOfFormOptionItemCrossRef = object : EntityInsertAdapter<DatabaseFormOptionItemCrossRef>()
        {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseFormOptionItemCrossRef` (`parentSectionId`,`parentId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormOptionItemCrossRef) {
        statement.bindLong(1, entity.parentSectionId)
        statement.bindText(2, entity.parentId)
      }
    }
    this.__deleteAdapterOfFormOptionItemCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseFormOptionItemCrossRef>() {
      // The DELETE needs both columns to match, so only the exact pair is removed, never every row
      // for one parent.
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseFormOptionItemCrossRef` WHERE `parentSectionId` = ? AND `parentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormOptionItemCrossRef) {
        statement.bindLong(1, entity.parentSectionId)
        statement.bindText(2, entity.parentId)
      }
    }
    this.__updateAdapterOfFormOptionItemCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseFormOptionItemCrossRef>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseFormOptionItemCrossRef` SET `parentSectionId` = ?,`parentId` = ? WHERE `parentSectionId` = ? AND `parentId` = ?"

      // Binds the same two fields twice: positions 1 and 2 are the SET values and positions 3 and
      // 4 locate the row.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormOptionItemCrossRef) {
        statement.bindLong(1, entity.parentSectionId)
        statement.bindText(2, entity.parentId)
        statement.bindLong(3, entity.parentSectionId)
        statement.bindText(4, entity.parentId)
      }
    }
  }

  /**
   * Returns one id per item in input order, -1 where the insert was ignored; all rows commit
   * together or none do.
   */
  public override suspend fun insertAll(items: List<DatabaseFormOptionItemCrossRef>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfFormOptionItemCrossRef.insertAndReturnIdsList(_connection, items)
    _result
  }


  public override suspend fun insertCrossRef(item: DatabaseFormOptionItemCrossRef): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfFormOptionItemCrossRef.insertAndReturnId(_connection, item)
    _result
  }


  /**
   * Yields the number of rows changed, 0 when no row has this exact pair.
   */
  public override suspend fun updateCrossRef(item: DatabaseFormOptionItemCrossRef): Int =
      performSuspending(__db, false, true) { _connection ->
    var _result: Int = __updateAdapterOfFormOptionItemCrossRef.handle(_connection, item)
    _result
  }


  public companion object {
    /**
     * Returns an empty list because no type converter class is involved.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
