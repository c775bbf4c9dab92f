/*
 * Writes link rows that pair a UUID `identifier`, stored as a blob, with a text `subject`. The
 * init block builds one statement adapter for each kind of write. Each adapter holds its SQL and a
 * bind step that fills the placeholders from an entity in column order. The suspend methods run an
 * adapter through performSuspending on a writable connection inside a transaction, so a batch
 * either commits whole or rolls back. Inserts skip conflicting rows instead of failing.
 */
package app.database2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertUUIDToByte
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database.crossref.DatabaseConversationParticipantCrossRef

@Suppress("UNCHECKED_CAST")
public class ConversationParticipantCrossRefDaoImpl(
  private val __db: RoomDatabase
) : ConversationParticipantCrossRefDao2() {
  /**
   * Uses OR IGNORE, so a row that breaks a constraint is dropped without an exception, and Room
   * reports -1 as its row id.
   */
  private val __insertAdapterOfConversationParticipantCrossRef: EntityInsertAdapter<DatabaseConversationParticipantCrossRef>

  private val __deleteAdapterOfConversationParticipantCrossRef: EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef>

  private val __updateAdapterOfConversationParticipantCrossRef: EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef>

  init {
    this.__insertAdapterOfConversationParticipantCrossRef = object :
        EntityInsertAdapter<DatabaseConversationParticipantCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseConversationParticipantCrossRef` (`identifier`,`subject`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationParticipantCrossRef) {
        // The UUID becomes a 16-byte blob, so matches on `identifier` compare these bytes rather
        // than the UUID's text form.
        val _tmp: ByteArray = convertUUIDToByte(entity.identifier)
        statement.bindBlob(1, _tmp)
        statement.bindText(2, entity.subject)
      }
    }
    this.__deleteAdapterOfConversationParticipantCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseConversationParticipantCrossRef` WHERE `identifier` = ? AND `subject` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationParticipantCrossRef) {
        val _tmp: ByteArray = convertUUIDToByte(entity.identifier)
        statement.bindBlob(1, _tmp)
        statement.bindText(2, entity.subject)
      }
    }
    // Placeholders 1 and 2 take the new values and 3 and 4 the WHERE match, and all four come from
    // the same entity. A matching row therefore keeps its values, and only the affected-row count
    // changes.
    this.__updateAdapterOfConversationParticipantCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseConversationParticipantCrossRef` SET `identifier` = ?,`subject` = ? WHERE `identifier` = ? AND `subject` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationParticipantCrossRef) {
        val _tmp: ByteArray = convertUUIDToByte(entity.identifier)
        statement.bindBlob(1, _tmp)
        statement.bindText(2, entity.subject)
        val _tmp_1: ByteArray = convertUUIDToByte(entity.identifier)
        statement.bindBlob(3, _tmp_1)
        statement.bindText(4, entity.subject)
      }
    }
  }

  /**
   * Inserts all items in one transaction and returns their row ids in list order, with -1 for each
   * ignored item. An empty list gives an empty result.
   */
  public override suspend fun insertAll(items: List<DatabaseConversationParticipantCrossRef>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfConversationParticipantCrossRef.insertAndReturnIdsList(_connection, items)
    _result
  }


  public override suspend fun insertCrossRef(item: DatabaseConversationParticipantCrossRef): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfConversationParticipantCrossRef.insertAndReturnId(_connection, item)
    _result
  }


  /**
   * Returns the number of rows that matched both columns, 0 if the pair is absent. OR ABORT turns
   * a constraint failure into an exception that rolls back the transaction.
   */
  public override suspend fun updateCrossRef(item: DatabaseConversationParticipantCrossRef): Int =
      performSuspending(__db, false, true) { _connection ->
    var _result: Int = __updateAdapterOfConversationParticipantCrossRef.handle(_connection, item)
    _result
  }


  public companion object {
    /**
     * Returns an empty list because no type converter class is needed here.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
