/*
 * Implements the suspend insert and update operations of BaseCarouselDao on the DatabaseCarousel
 * table, whose only column is parentEntryId. Adapters built in the init block hold the SQL and
 * bind that one value. Each public method runs its adapter through performSuspending on the given
 * RoomDatabase in a write transaction, so callers need a coroutine.
 */
package app.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import component.CarouselEntity
import kotlin.reflect.KClass

internal class CarouselDao(
  private val __db: RoomDatabase
) : BaseCarouselDao() {
  private val __insertAdapterOfCarouselEntity: EntityInsertAdapter<CarouselEntity>

  private val __deleteAdapterOfCarouselEntity: EntityDeleteOrUpdateAdapter<CarouselEntity>

  private val __updateAdapterOfCarouselEntity: EntityDeleteOrUpdateAdapter<CarouselEntity>

  init {
    __insertAdapterOfCarouselEntity = object : EntityInsertAdapter<CarouselEntity>() {
      // OR IGNORE leaves an existing row with the same parentEntryId in place, and the insert then
      // reports -1.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseCarousel` (`parentEntryId`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: CarouselEntity) {
        statement.bindText(1, entity.parentEntryId)
      }
    }
    __deleteAdapterOfCarouselEntity = object : EntityDeleteOrUpdateAdapter<CarouselEntity>() {
      // Deletion matches on parentEntryId alone.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseCarousel` WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CarouselEntity) {
        statement.bindText(1, entity.parentEntryId)
      }
    }
    __updateAdapterOfCarouselEntity = object : EntityDeleteOrUpdateAdapter<CarouselEntity>() {
      // Both placeholders receive the same parentEntryId, so a matching row keeps its value and
      // the returned count only shows whether such a row exists.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseCarousel` SET `parentEntryId` = ? WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CarouselEntity) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.parentEntryId)
      }
    }
  }

  public override suspend fun insertEntity(entity: CarouselEntity): Long {
    // Returns the row id, or -1 when the insert was ignored.
    return performSuspending(__db,false, true, { _connection ->
      __insertAdapterOfCarouselEntity.insertAndReturnId(_connection, entity)
    })
  }

  public override suspend fun insertAll(list: List<CarouselEntity>): List<Long> {
    // One id per element in list order; an empty list returns an empty list.
    return performSuspending(__db,false, true, { _connection ->
      __insertAdapterOfCarouselEntity.insertAndReturnIdsList(_connection, list)
    })
  }

  public override suspend fun updateEntity(entity: CarouselEntity): Int {
    // Returns 1 when a row with this parentEntryId exists, otherwise 0.
    return performSuspending(__db,false, true, { _connection ->
      __updateAdapterOfCarouselEntity.handle(_connection, entity) 
    })
  }

  public companion object {
    /**
     * No converters are needed since the single column is bound as plain text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
