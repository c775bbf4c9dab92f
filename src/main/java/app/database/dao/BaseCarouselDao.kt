/*
 * Routes the generic insertItem and updateItem hooks for carousel rows to the abstract
 * insertEntity and updateEntity.
 */
package app.database.dao

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import component.CarouselEntity

/**
 * Abstract DAO of CarouselDao; the generated CarouselDao implements it.
 */
abstract class BaseCarouselDao : UpsertBaseDao<CarouselEntity>() {
    abstract suspend fun insertEntity(entity: CarouselEntity): Long
    abstract override suspend fun insertAll(list: List<CarouselEntity>): List<Long>
    abstract suspend fun updateEntity(entity: CarouselEntity): Int
    /**
     * Both overrides only forward, so the generated CarouselDao alone decides how a carousel row
     * is written.
     */
    override suspend fun insertItem(item: CarouselEntity): Long = insertEntity(item)
    override suspend fun updateItem(item: CarouselEntity): Int = updateEntity(item)
}
