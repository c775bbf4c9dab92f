package app.database.dao

import component.CarouselEntity

/**
 * Abstract DAO of CarouselDao; the generated CarouselDao implements it.
 */
abstract class BaseCarouselDao {
    abstract suspend fun insertEntity(entity: CarouselEntity): Long
    abstract suspend fun insertAll(list: List<CarouselEntity>): List<Long>
    abstract suspend fun updateEntity(entity: CarouselEntity): Int
}
