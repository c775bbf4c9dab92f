/*
 * Writes DatabaseItemWithInteractions rows through Room: each public suspend method opens a
 * writable transaction with performSuspending and passes the connection to a private helper, which
 * runs one of the statement adapters built in init. Inserts skip conflicting rows instead of
 * failing, and updates find the row by itemId. insert and update only forward to insertItem and
 * updateItem, so both routes behave the same.
 */
package app.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import component.DatabaseItemWithInteractions
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class ItemWithInteractionsDaoImpl(
  database: RoomDatabase,
) : ItemWithInteractionsDao() {
  private val db: RoomDatabase

  private val insertAdapter: EntityInsertAdapter<DatabaseItemWithInteractions>

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractions>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractions>

  init {
    this.db = database
    this.insertAdapter = ItemWithInteractionsInsertAdapter()
    this.deleteAdapter = ItemWithInteractionsDeleteAdapter()
    this.updateAdapter = ItemWithInteractionsUpdateAdapter()
  }

  /**
   * Runs inside the caller's open transaction and returns the inserted row id. Room reports -1
   * when OR IGNORE skipped the row because of a conflict.
   */
  private fun insertItemOnConnection(item: DatabaseItemWithInteractions, _connection: SQLiteConnection): Long {
    val _result: Long = this.insertAdapter.insertAndReturnId(_connection, item)
    return _result
  }

  private fun insertAllOnConnection(items: List<DatabaseItemWithInteractions>, _connection: SQLiteConnection): List<Long> {
    val _result: List<Long> = this.insertAdapter.insertAndReturnIdsList(_connection, items)
    return _result
  }

  /**
   * handle returns the number of rows the UPDATE changed. It is 0 when no row has this itemId, and
   * starting the sum at 0 passes that value through unchanged.
   */
  private fun updateItemOnConnection(item: DatabaseItemWithInteractions, _connection: SQLiteConnection): Int {
    var _result: Int = 0
    _result += this.updateAdapter.handle(_connection, item)
    return _result
  }

  /**
   * The whole list is written in one writable transaction (false = not read-only, true =
   * transactional). Ids come back in list order, and an error that is not an ignored conflict
   * undoes every row.
   */
  override suspend fun insertAll(items: List<DatabaseItemWithInteractions>): List<Long> {
    return performSuspending(this@ItemWithInteractionsDaoImpl.db, false, true) { _connection ->
      insertAllOnConnection(items, _connection)
    }
  }

  /**
   * Delegates so that insert and insertItem share one path, each call in its own transaction.
   */
  override suspend fun insert(item: DatabaseItemWithInteractions): Long {
    return insertItem(item)
  }

  override suspend fun update(item: DatabaseItemWithInteractions): Int {
    return updateItem(item)
  }

  override suspend fun insertItem(item: DatabaseItemWithInteractions): Long {
    return performSuspending(this@ItemWithInteractionsDaoImpl.db, false, true) { _connection ->
      insertItemOnConnection(item, _connection)
    }
  }

  override suspend fun updateItem(item: DatabaseItemWithInteractions): Int = performSuspending(this@ItemWithInteractionsDaoImpl.db, false, true) { _connection ->
    updateItemOnConnection(item, _connection)
  }

  private class ItemWithInteractionsInsertAdapter : EntityInsertAdapter<DatabaseItemWithInteractions>() {
    /**
     * nullif(?, 0) stores itemId 0 as NULL. If itemId is an integer primary key, SQLite then
     * assigns the id. For example, itemId 0 gets the next free rowid, while itemId 7 is kept as 7,
     * or skipped if 7 already exists.
     */
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseItemWithInteractions` (`parentEntryId`,`title`,`subTitle`,`imageId`,`itemId`) VALUES (?,?,?,?,nullif(?, 0))"

    override fun bind(statement: SQLiteStatement, `value`: DatabaseItemWithInteractions) {
      this.bindEntity(statement, `value`)
    }

    protected fun bindEntity(statement: SQLiteStatement, entity: DatabaseItemWithInteractions) {
      statement.bindText(1, entity.parentEntryId)
      statement.bindText(2, entity.title)
      // subTitle is the only nullable field here, so it alone needs an explicit NULL bind.
      if (entity.subTitle == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, entity.subTitle)
      }
      statement.bindText(4, entity.imageId)
      statement.bindLong(5, entity.itemId)
    }
  }

  private class ItemWithInteractionsDeleteAdapter : EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractions>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseItemWithInteractions` WHERE `itemId` = ?"

    override fun bind(statement: SQLiteStatement, `value`: DatabaseItemWithInteractions) {
      this.bindEntity(statement, `value`)
    }

    protected fun bindEntity(statement: SQLiteStatement, entity: DatabaseItemWithInteractions) {
      statement.bindLong(1, entity.itemId)
    }
  }

  private class ItemWithInteractionsUpdateAdapter : EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractions>() {
    /**
     * OR ABORT makes a constraint violation throw and undo this statement, whereas inserts ignore
     * conflicts.
     */
    protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseItemWithInteractions` SET `parentEntryId` = ?,`title` = ?,`subTitle` = ?,`imageId` = ?,`itemId` = ? WHERE `itemId` = ?"

    override fun bind(statement: SQLiteStatement, `value`: DatabaseItemWithInteractions) {
      this.bindEntity(statement, `value`)
    }

    protected fun bindEntity(statement: SQLiteStatement, entity: DatabaseItemWithInteractions) {
      statement.bindText(1, entity.parentEntryId)
      statement.bindText(2, entity.title)
      if (entity.subTitle == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, entity.subTitle)
      }
      statement.bindText(4, entity.imageId)
      // Index 5 rewrites itemId with its own value and index 6 is the WHERE key. Both come from
      // the same field, so an update never moves a row to another id.
      statement.bindLong(5, entity.itemId)
      statement.bindLong(6, entity.itemId)
    }
  }

  public companion object {
    /**
     * Empty because every column is bound straight from a String or Long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
