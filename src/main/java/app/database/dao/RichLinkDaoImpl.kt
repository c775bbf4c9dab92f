/*
 * Saves DatabaseRichLink rows through Room, locating existing rows by imageId. Every public
 * suspend method wraps its work in a writable transaction via performSuspending and delegates to a
 * private helper that executes an adapter created in init. insert and update forward to
 * insertRichLink and updateRichLink, so they share the same transaction and binding code.
 * Duplicate inserts are silently skipped, while constraint failures on update throw.
 */
package app.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import component.DatabaseRichLink
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class RichLinkDaoImpl(
  database: RoomDatabase,
) : RichLinkDao() {
  private val db: RoomDatabase

  private val insertAdapter: EntityInsertAdapter<DatabaseRichLink>

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseRichLink>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseRichLink>

  init {
    this.db = database
    this.insertAdapter = RichLinkInsertAdapter()
    this.deleteAdapter = RichLinkDeleteAdapter()
    this.updateAdapter = RichLinkUpdateAdapter()
  }

  /**
   * The returned Long is SQLite's row id for the new row, not the text imageId. Room gives -1 when
   * OR IGNORE dropped the row.
   */
  private fun insertRichLinkOnConnection(richLink: DatabaseRichLink, _connection: SQLiteConnection): Long {
    val _result: Long = this.insertAdapter.insertAndReturnId(_connection, richLink)
    return _result
  }

  private fun insertAllOnConnection(richLinks: List<DatabaseRichLink>, _connection: SQLiteConnection): List<Long> {
    val _result: List<Long> = this.insertAdapter.insertAndReturnIdsList(_connection, richLinks)
    return _result
  }

  /**
   * Accumulates the count from handle. A result of 0 tells the caller no row had this imageId.
   */
  private fun updateRichLinkOnConnection(richLink: DatabaseRichLink, _connection: SQLiteConnection): Int {
    var _result: Int = 0
    _result += this.updateAdapter.handle(_connection, richLink)
    return _result
  }

  /**
   * All links go in under one transaction. If any non-ignored error occurs, none of them are kept.
   * The ids are returned in the order of the input list.
   */
  override suspend fun insertAll(richLinks: List<DatabaseRichLink>): List<Long> = performSuspending(this@RichLinkDaoImpl.db, false, true) { _connection ->
    insertAllOnConnection(richLinks, _connection)
  }

  override suspend fun insert(richLink: DatabaseRichLink): Long = insertRichLink(richLink)

  override suspend fun update(richLink: DatabaseRichLink): Int = updateRichLink(richLink)

  /**
   * Opens a writable transaction (false = not read-only, true = transactional) for a single
   * insert.
   */
  suspend fun insertRichLink(richLink: DatabaseRichLink): Long = performSuspending(this@RichLinkDaoImpl.db, false, true) { _connection ->
    insertRichLinkOnConnection(richLink, _connection)
  }

  suspend fun updateRichLink(richLink: DatabaseRichLink): Int = performSuspending(this@RichLinkDaoImpl.db, false, true) { _connection ->
    updateRichLinkOnConnection(richLink, _connection)
  }

  private class RichLinkInsertAdapter : EntityInsertAdapter<DatabaseRichLink>() {
    /**
     * Unlike the item table, there is no nullif here, so every column, including imageId, is
     * written exactly as given.
     */
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseRichLink` (`imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, `value`: DatabaseRichLink) {
      this.bindEntity(statement, `value`)
    }

    protected fun bindEntity(statement: SQLiteStatement, entity: DatabaseRichLink) {
      statement.bindText(1, entity.imageId)
      statement.bindText(2, entity.title)
      statement.bindText(3, entity.url)
      statement.bindText(4, entity.assetUrl)
      statement.bindText(5, entity.mimeType)
      // description is the only nullable field, so only it can be stored as NULL. Every other
      // field must be a non-null string.
      if (entity.description == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.description)
      }
      statement.bindText(7, entity.name)
      statement.bindText(8, entity.parentEntryId)
    }
  }

  private class RichLinkDeleteAdapter : EntityDeleteOrUpdateAdapter<DatabaseRichLink>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseRichLink` WHERE `imageId` = ?"

    override fun bind(statement: SQLiteStatement, `value`: DatabaseRichLink) {
      this.bindEntity(statement, `value`)
    }

    protected fun bindEntity(statement: SQLiteStatement, entity: DatabaseRichLink) {
      statement.bindText(1, entity.imageId)
    }
  }

  private class RichLinkUpdateAdapter : EntityDeleteOrUpdateAdapter<DatabaseRichLink>() {
    /**
     * OR ABORT turns a constraint violation into an exception that undoes this statement.
     */
    protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseRichLink` SET `imageId` = ?,`title` = ?,`url` = ?,`assetUrl` = ?,`mimeType` = ?,`description` = ?,`name` = ?,`parentEntryId` = ? WHERE `imageId` = ?"

    override fun bind(statement: SQLiteStatement, `value`: DatabaseRichLink) {
      this.bindEntity(statement, `value`)
    }

    protected fun bindEntity(statement: SQLiteStatement, entity: DatabaseRichLink) {
      statement.bindText(1, entity.imageId)
      statement.bindText(2, entity.title)
      statement.bindText(3, entity.url)
      statement.bindText(4, entity.assetUrl)
      statement.bindText(5, entity.mimeType)
      if (entity.description == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.description)
      }
      statement.bindText(7, entity.name)
      statement.bindText(8, entity.parentEntryId)
      // The ninth parameter repeats imageId for the WHERE clause. The first one sets imageId to
      // its existing value, so an update never renames the key.
      statement.bindText(9, entity.imageId)
    }
  }

  public companion object {
    /**
     * Returns an empty list because all eight columns are bound directly as text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
