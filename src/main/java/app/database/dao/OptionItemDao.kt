/*
 * Adapts UpsertBaseDao to option rows by sending insertItem to insert and updateItem to update.
 */
package app.database.dao

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import component.OptionData

/**
 * Abstract DAO of OptionItemDao; the generated OptionItemDaoImpl implements it.
 */
abstract class OptionItemDao : UpsertBaseDao<OptionData>() {
    abstract override suspend fun insertAll(options: List<OptionData>): List<Long>
    abstract suspend fun insert(option: OptionData): Long
    abstract suspend fun update(option: OptionData): Int
    /**
     * These one-line overrides leave every database detail to the generated OptionItemDaoImpl.
     */
    override suspend fun insertItem(item: OptionData): Long = insert(item)
    override suspend fun updateItem(item: OptionData): Int = update(item)
}
