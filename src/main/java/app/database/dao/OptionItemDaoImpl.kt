/*
 * Stores OptionData rows in the DatabaseOptionItem table, where a row is identified by the pair
 * optionId and parentId. Each public suspend method runs in its own writable Room transaction and
 * hands the connection to a private helper that drives the matching adapter. The option's type is
 * written as the text produced by MessageFormatMapper, and sortId is widened to a Long.
 * Conflicting inserts are skipped, while failing updates abort.
 */
package app.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.chat.codec.MessageFormatMapper
import component.OptionData
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class OptionItemDaoImpl(
  database: RoomDatabase,
) : OptionItemDao() {
  private val db: RoomDatabase

  private val insertAdapter: EntityInsertAdapter<OptionData>

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<OptionData>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<OptionData>

  init {
    this.db = database
    this.insertAdapter = OptionItemInsertAdapter()
    this.deleteAdapter = OptionItemDeleteAdapter()
    this.updateAdapter = OptionItemUpdateAdapter()
  }

  /**
   * Returns the new row id, or -1 from Room when the insert was ignored as a duplicate.
   */
  private fun insertOptionOnConnection(option: OptionData, _connection: SQLiteConnection): Long {
    val _result: Long = this.insertAdapter.insertAndReturnId(_connection, option)
    return _result
  }

  private fun insertAllOnConnection(options: List<OptionData>, _connection: SQLiteConnection): List<Long> {
    val _result: List<Long> = this.insertAdapter.insertAndReturnIdsList(_connection, options)
    return _result
  }

  /**
   * Returns how many rows matched both optionId and parentId, so 0 means the pair was not found.
   */
  private fun updateOptionOnConnection(option: OptionData, _connection: SQLiteConnection): Int {
    var _result: Int = 0
    _result += this.updateAdapter.handle(_connection, option)
    return _result
  }

  /**
   * One transaction covers the whole list, so a non-conflict error rolls every row back. The
   * returned ids match the input order, with -1 for each ignored entry.
   */
  override suspend fun insertAll(options: List<OptionData>): List<Long> = performSuspending(this@OptionItemDaoImpl.db, false, true) { _connection ->
    insertAllOnConnection(options, _connection)
  }

  override suspend fun insert(option: OptionData): Long = insertOption(option)

  override suspend fun update(option: OptionData): Int = updateOption(option)

  /**
   * false marks the transaction writable and true makes it transactional, so the single insert is
   * atomic.
   */
  suspend fun insertOption(option: OptionData): Long = performSuspending(this@OptionItemDaoImpl.db, false, true) { _connection ->
    insertOptionOnConnection(option, _connection)
  }

  suspend fun updateOption(option: OptionData): Int = performSuspending(this@OptionItemDaoImpl.db, false, true) { _connection ->
    updateOptionOnConnection(option, _connection)
  }

  private class OptionItemInsertAdapter : EntityInsertAdapter<OptionData>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseOptionItem` (`optionId`,`title`,`type`,`sortId`,`optionValue`,`parentId`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, `value`: OptionData) {
      this.bindEntity(statement, `value`)
    }

    protected fun bindEntity(statement: SQLiteStatement, entity: OptionData) {
      statement.bindText(1, entity.optionId)
      // title and optionValue are the nullable fields and get explicit NULL binds. The other text
      // columns are always bound as strings.
      if (entity.title == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, entity.title)
      }
      // Whatever string formatTypeToString returns is what lands in the type column, so changing
      // that mapping changes the stored data.
      statement.bindText(3, MessageFormatMapper.formatTypeToString(entity.type))
      // bindLong takes a Long, so the Int sortId is widened. For example, 3 is stored as 3.
      statement.bindLong(4, entity.sortId.toLong())
      if (entity.optionValue == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, entity.optionValue)
      }
      statement.bindText(6, entity.parentId)
    }
  }

  private class OptionItemDeleteAdapter : EntityDeleteOrUpdateAdapter<OptionData>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseOptionItem` WHERE `optionId` = ? AND `parentId` = ?"

    override fun bind(statement: SQLiteStatement, `value`: OptionData) {
      this.bindEntity(statement, `value`)
    }

    protected fun bindEntity(statement: SQLiteStatement, entity: OptionData) {
      statement.bindText(1, entity.optionId)
      statement.bindText(2, entity.parentId)
    }
  }

  private class OptionItemUpdateAdapter : EntityDeleteOrUpdateAdapter<OptionData>() {
    /**
     * The WHERE clause matches on both key columns. The same optionId can therefore exist under
     * several parentIds, and only the row with this parent is updated.
     */
    protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseOptionItem` SET `optionId` = ?,`title` = ?,`type` = ?,`sortId` = ?,`optionValue` = ?,`parentId` = ? WHERE `optionId` = ? AND `parentId` = ?"

    override fun bind(statement: SQLiteStatement, `value`: OptionData) {
      this.bindEntity(statement, `value`)
    }

    protected fun bindEntity(statement: SQLiteStatement, entity: OptionData) {
      statement.bindText(1, entity.optionId)
      if (entity.title == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, entity.title)
      }
      statement.bindText(3, MessageFormatMapper.formatTypeToString(entity.type))
      statement.bindLong(4, entity.sortId.toLong())
      if (entity.optionValue == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, entity.optionValue)
      }
      statement.bindText(6, entity.parentId)
      // Indexes 7 and 8 repeat the values bound at 1 and 6. The key columns are rewritten to
      // themselves, so the update never changes which row holds this option.
      statement.bindText(7, entity.optionId)
      statement.bindText(8, entity.parentId)
    }
  }

  public companion object {
    /**
     * No converters are needed because the type column is converted in the binder itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
