/*
 * Implements the DorveNoFieldDao operations on a Room database using prepared SQL. Three statement
 * adapters insert, delete and update rows of the DatabaseDorveNoField table from
 * DatabasePreChatField objects, and a shared bindField writes the eleven column values. Each
 * public operation runs through performSuspending on the same database. A row is identified by its
 * name together with the conversation UUID, which is stored as a blob, so both must be bound in
 * the same form in every statement.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.chat.codec.DorveNoErrorTypeMapper
import entity.DatabasePreChatField
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Writes the rows of `DatabaseDorveNoField`, keyed by field name and conversation.
 */
internal class DorveNoFieldDao_Impl(
  __db: RoomDatabase,
) : DorveNoFieldDao() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfDatabasePreChatField: EntityInsertAdapter<DatabasePreChatField> =
      object : EntityInsertAdapter<DatabasePreChatField>() {
    // With INSERT OR IGNORE, a row whose key already exists is skipped rather than failing, and
    // Room reports -1 as its id.
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseDorveNoField` (`name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DatabasePreChatField) {
      bindField(statement, entity)
    }
  }

  private val __deleteAdapterOfDatabasePreChatField: EntityDeleteOrUpdateAdapter<DatabasePreChatField> =
      object : EntityDeleteOrUpdateAdapter<DatabasePreChatField>() {
    // Deletes by the same name and conversationId pair that the update uses in its WHERE clause.
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseDorveNoField` WHERE `name` = ? AND `conversationId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabasePreChatField) {
      statement.bindText(1, entity.name)
      statement.bindBlob(2, convertUUIDToByte(entity.conversationId))
    }
  }

  private val __updateAdapterOfDatabasePreChatField: EntityDeleteOrUpdateAdapter<DatabasePreChatField> =
      object : EntityDeleteOrUpdateAdapter<DatabasePreChatField>() {
    // UPDATE OR ABORT stops the statement on a constraint failure. Both the new values and the key
    // come from the same entity, so an update can never change a row's name or conversationId.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseDorveNoField` SET `name` = ?,`order` = ?,`type` = ?,`required` = ?,`maxLength` = ?,`userInput` = ?,`errorType` = ?,`isHidden` = ?,`conversationId` = ?,`choiceListId` = ?,`display` = ? WHERE `name` = ? AND `conversationId` = ?"

    // Binds the same eleven values as the insert, then binds the key again at positions 12 and 13.
    protected override fun bind(statement: SQLiteStatement, entity: DatabasePreChatField) {
      bindField(statement, entity)
      statement.bindText(12, entity.name)
      statement.bindBlob(13, convertUUIDToByte(entity.conversationId))
    }
  }

  /**
   * Binds the eleven columns in the order of the column lists above.
   */
  private fun bindField(statement: SQLiteStatement, entity: DatabasePreChatField) {
    // Positions 1 to 11 follow the column list of the insert and update statements. Reordering
    // columns there means reordering them here.
    statement.bindText(1, entity.name)
    statement.bindLong(2, entity.order.toLong())
    // The type is stored as the enum constant's name, not its ordinal.
    statement.bindText(3, entity.type.name)
    // SQLite has no boolean type, so true is stored as 1 and false as 0.
    statement.bindLong(4, if (entity.required) 1L else 0L)
    statement.bindLong(5, entity.maxLength.toLong())
    statement.bindText(6, entity.userInput)
    statement.bindText(7, DorveNoErrorTypeMapper.errorTypeToString(entity.errorType))
    statement.bindLong(8, if (entity.isHidden) 1L else 0L)
    // The UUID becomes a blob through convertUUIDToByte, the same form the delete and update WHERE
    // clauses bind.
    statement.bindBlob(9, convertUUIDToByte(entity.conversationId))
    // Among the bound values only choiceListId is nullable, so it alone needs an explicit
    // bindNull.
    val _tmpChoiceListId: String? = entity.choiceListId
    if (_tmpChoiceListId == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpChoiceListId)
    }
    statement.bindText(11, entity.display)
  }

  /**
   * The arguments false and true mean the work is not read-only and runs inside a transaction.
   */
  public override suspend fun insertItem(item: DatabasePreChatField): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDatabasePreChatField.insertAndReturnId(_connection, item)
  }

  /**
   * Returns one id per item, in list order, and a skipped duplicate gets -1.
   */
  public override suspend fun insertAll(items: List<DatabasePreChatField>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabasePreChatField.insertAndReturnIdsList(_connection, items)
  }

  /**
   * Returns the number of rows deleted, which is 0 when no row has that name and conversation.
   */
  public override suspend fun deleteItem(item: DatabasePreChatField): Int = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfDatabasePreChatField.handle(_connection, item)
  }

  /**
   * Returns the number of rows changed, which is 0 when no row matches the key.
   */
  public override suspend fun updateItem(item: DatabasePreChatField): Int = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfDatabasePreChatField.handle(_connection, item)
  }

  /**
   * Removes every field of one conversation, whatever its name, and returns how many rows were
   * deleted.
   */
  public override suspend fun deleteByConversationId(conversationId: UUID): Int {
    val _sql: String = "DELETE FROM DatabaseDorveNoField WHERE conversationId = ?"
    return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindBlob(1, convertUUIDToByte(conversationId))
        _stmt.step()
        // The change count is read on the same connection straight after the step, so it reflects
        // this DELETE.
        getTotalChangedRows(_connection)
      } finally {
        // Closing the statement in finally releases it even when binding or stepping throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Declares no type converters, because UUIDs, enums and booleans are converted inline in the
     * bind code.
     */
    public fun typeConverters(): List<KClass<*>> = emptyList()
  }
}
