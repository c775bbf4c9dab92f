/*
 * Implements the suspend insert and update operations of BaseAttachmentDao on the
 * DatabaseAttachment table through statement adapters built once in the init block. Each adapter
 * pairs an SQL text with a bind function that copies AttachmentEntity fields into the positional
 * placeholders in column order. The public methods run their adapter inside performSuspending on
 * the given RoomDatabase, in a write transaction, so they must be called from a coroutine. Rows
 * are located by the pair of id and parentEntryId.
 */
package app.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import component.AttachmentEntity
import kotlin.reflect.KClass

internal class AttachmentDao(
  private val __db: RoomDatabase
) : BaseAttachmentDao() {
  private val __insertAdapterOfAttachmentEntity: EntityInsertAdapter<AttachmentEntity>

  private val __deleteAdapterOfAttachmentEntity: EntityDeleteOrUpdateAdapter<AttachmentEntity>

  private val __updateAdapterOfAttachmentEntity: EntityDeleteOrUpdateAdapter<AttachmentEntity>

  init {
    __insertAdapterOfAttachmentEntity = object : EntityInsertAdapter<AttachmentEntity>() {
      // OR IGNORE skips a row whose key already exists instead of failing, and the insert then
      // reports -1 as its row id.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseAttachment` (`id`,`name`,`mimeType`,`url`,`parentEntryId`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AttachmentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.mimeType)
        // url is the only nullable column, so it takes bindNull when absent; the other four values
        // are bound as text directly.
        val _tmp: String? = entity.url
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        statement.bindText(5, entity.parentEntryId)
      }
    }
    __deleteAdapterOfAttachmentEntity = object : EntityDeleteOrUpdateAdapter<AttachmentEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseAttachment` WHERE `id` = ? AND `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AttachmentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.parentEntryId)
      }
    }
    __updateAdapterOfAttachmentEntity =
        object : EntityDeleteOrUpdateAdapter<AttachmentEntity>() {
      // The first five placeholders carry the new values and the last two locate the row to
      // change.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseAttachment` SET `id` = ?,`name` = ?,`mimeType` = ?,`url` = ?,`parentEntryId` = ? WHERE `id` = ? AND `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AttachmentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.mimeType)
        val _tmp: String? = entity.url
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        statement.bindText(5, entity.parentEntryId)
        // Positions 6 and 7 reuse the entity's own id and parentEntryId, so only the row already
        // holding that key is updated; an update cannot move a row to another key.
        statement.bindText(6, entity.id)
        statement.bindText(7, entity.parentEntryId)
      }
    }
  }

  /**
   * Returns the new row id, or -1 when the IGNORE clause skipped the row.
   */
  public override suspend fun insertEntity(entity: AttachmentEntity): Long {
    return performSuspending(__db,false, true, { _connection ->
      __insertAdapterOfAttachmentEntity.insertAndReturnId(_connection, entity)
    })
  }

  /**
   * Returns one id per list element in the same order, -1 for each skipped element; an empty list
   * gives an empty result.
   */
  public override suspend fun insertAll(list: List<AttachmentEntity>): List<Long> {
    return performSuspending(__db,false, true, { _connection ->
      __insertAdapterOfAttachmentEntity.insertAndReturnIdsList(_connection, list)
    })
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has this id and parentEntryId.
   */
  public override suspend fun updateEntity(entity: AttachmentEntity): Int {
    return performSuspending(__db,false, true, { _connection ->
      __updateAdapterOfAttachmentEntity.handle(_connection, entity) 
    })
  }

  public companion object {
    /**
     * No type converters are listed because every bound value is already a String or null.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
