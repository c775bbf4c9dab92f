/*
 * Links UpsertBaseDao's generic hooks for option item link rows to this DAO's insert and update.
 * The generated OptionItemCrossRefDao implements both along with insertAll.
 */
package app.database2

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.database.crossref.DatabaseOptionItemCrossRef

/**
 * Abstract DAO of OptionItemDao; the generated OptionItemCrossRefDao implements it.
 */
abstract class OptionItemBaseDao : UpsertBaseDao<DatabaseOptionItemCrossRef>() {
    abstract override suspend fun insertAll(entities: List<DatabaseOptionItemCrossRef>): List<Long>
    abstract suspend fun insert(entity: DatabaseOptionItemCrossRef): Long
    abstract suspend fun update(entity: DatabaseOptionItemCrossRef): Int
    /**
     * Each override forwards its row unchanged and returns the generated method's result.
     */
    override suspend fun insertItem(item: DatabaseOptionItemCrossRef): Long = insert(item)
    override suspend fun updateItem(item: DatabaseOptionItemCrossRef): Int = update(item)
}
