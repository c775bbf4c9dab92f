/*
 * Maps UpsertBaseDao's insertItem and updateItem for item-interaction link rows onto insert and
 * update. These, together with insertAll, stay abstract for the generated
 * ItemInteractionCrossRefDao.
 */
package app.database2

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.database.crossref.DatabaseItemWithInteractionsCrossRef

/**
 * Abstract DAO of ItemInteractionDao; the generated ItemInteractionCrossRefDao implements it.
 */
abstract class ItemInteractionBaseDao : UpsertBaseDao<DatabaseItemWithInteractionsCrossRef>() {
    abstract override suspend fun insertAll(entities: List<DatabaseItemWithInteractionsCrossRef>): List<Long>
    abstract suspend fun insert(entity: DatabaseItemWithInteractionsCrossRef): Long
    abstract suspend fun update(entity: DatabaseItemWithInteractionsCrossRef): Int
    /**
     * Pure delegation keeps the generic hooks and the typed methods returning identical results
     * for the same row.
     */
    override suspend fun insertItem(item: DatabaseItemWithInteractionsCrossRef): Long = insert(item)
    override suspend fun updateItem(item: DatabaseItemWithInteractionsCrossRef): Int = update(item)
}
