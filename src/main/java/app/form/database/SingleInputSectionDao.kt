/*
 * Writes single-input form sections to the DatabaseSingleInputSection table through Room adapters.
 * Each public write method opens a writable transaction with performSuspending and passes the
 * connection to a prebuilt adapter. That adapter's bind fills the numbered statement slots in the
 * same order as the columns in its SQL. Nullable values become SQL NULL, the nullable Boolean
 * becomes 1 or 0, and the section type becomes its name as text.
 */
package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.form.model.DatabaseSingleInputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection.SectionType

public class SingleInputSectionDao(
  __db: RoomDatabase,
) : BaseSectionDao<DatabaseSingleInputSection>() {
  private val db: RoomDatabase = __db

  /**
   * Stores the enum as fixed text. Because the when lists every constant and has no else, a new
   * SectionType will not compile until it gets a name here.
   */
  private fun sectionTypeToString(sectionType: SectionType): String = when (sectionType) {
    SectionType.SingleInputSection -> "SingleInputSection"
  }

  public companion object {
    /**
     * Returns Kotlin's shared empty read-only list, so no list is allocated.
     */
    public fun emptyList(): List<DatabaseSingleInputSection> = kotlin.collections.emptyList()
  }

  private val insertAdapter_DatabaseSingleInputSection: EntityInsertAdapter<DatabaseSingleInputSection> =
      object : EntityInsertAdapter<DatabaseSingleInputSection>() {
    // OR IGNORE skips a row that breaks a constraint instead of failing, and Room then reports -1
    // as that row's id. nullif sends an id of 0 as NULL rather than 0.
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseSingleInputSection` (`parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseSingleInputSection) {
      statement.bindText(1, entity.parentEntryId)
      val _tmpNextSectionInputId: String? = entity.nextSectionInputId
      if (_tmpNextSectionInputId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpNextSectionInputId)
      }
      // For example, true binds 1 and false binds 0 at slot 3, while null binds SQL NULL.
      val _tmpSubmitForm: Int? = entity.submitForm?.let {
          _tmp ->
        if (_tmp) 1 else 0
      }
      if (_tmpSubmitForm == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpSubmitForm.toLong())
      }
      val _tmpSectionType: String = sectionTypeToString(entity.sectionType)
      statement.bindText(4, _tmpSectionType)
      statement.bindLong(5, entity.id)
    }
  }

  private val deleteAdapter_DatabaseSingleInputSection: EntityDeleteOrUpdateAdapter<DatabaseSingleInputSection> =
      SingleInputSectionDeleteAdapter()

  private val updateAdapter_DatabaseSingleInputSection:
      EntityDeleteOrUpdateAdapter<DatabaseSingleInputSection> = object :
      EntityDeleteOrUpdateAdapter<DatabaseSingleInputSection>() {
    // bind gives slots 5 and 6 the same id, so the key is matched but never changed. handle
    // returns the number of changed rows, which is 0 when no row has that id. OR ABORT makes a
    // constraint failure throw.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseSingleInputSection` SET `parentEntryId` = ?,`nextSectionInputId` = ?,`submitForm` = ?,`sectionType` = ?,`id` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseSingleInputSection) {
      statement.bindText(1, entity.parentEntryId)
      val _tmpNextSectionInputId: String? = entity.nextSectionInputId
      if (_tmpNextSectionInputId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpNextSectionInputId)
      }
      val _tmpSubmitForm: Int? = entity.submitForm?.let {
          _tmp ->
        if (_tmp) 1 else 0
      }
      if (_tmpSubmitForm == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpSubmitForm.toLong())
      }
      val _tmpSectionType: String = sectionTypeToString(entity.sectionType)
      statement.bindText(4, _tmpSectionType)
      statement.bindLong(5, entity.id)
      statement.bindLong(6, entity.id)
    }
  }

  /**
   * The flags mean writable and inside a transaction, so the whole list goes in as one
   * transaction. The returned ids follow list order.
   */
  public override suspend fun insertAll(entities: List<DatabaseSingleInputSection>): List<Long> =
      performSuspending(this.db, false, true) { _connection ->
      this@SingleInputSectionDao.insertAdapter_DatabaseSingleInputSection.insertAndReturnIdsList(_connection, entities)
  }

  public override suspend fun insert(entity: DatabaseSingleInputSection): Long = performSuspending(this.db,
      false, true) { _connection ->
      this@SingleInputSectionDao.insertAdapter_DatabaseSingleInputSection.insertAndReturnId(_connection, entity)
  }

  public override suspend fun update(entity: DatabaseSingleInputSection): Int = performSuspending(this.db,
      false, true) { _connection ->
      this@SingleInputSectionDao.updateAdapter_DatabaseSingleInputSection.handle(_connection, entity)
  }
}
