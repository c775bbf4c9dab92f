package app.database.dao

import component.OptionData

/**
 * Abstract DAO of OptionItemDao; the generated OptionItemDaoImpl implements it.
 */
abstract class OptionItemDao {
    abstract suspend fun insertAll(options: List<OptionData>): List<Long>
    abstract suspend fun insert(option: OptionData): Long
    abstract suspend fun update(option: OptionData): Int
}
