/*
 * Declares insertAll, insert and update for item-with-interactions rows as abstract for the
 * generated class.
 */
package app.database.dao

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import component.DatabaseItemWithInteractions

/**
 * Abstract DAO of ItemWithInteractionsDao; the generated ItemWithInteractionsDaoImpl implements it.
 */
abstract class ItemWithInteractionsDao : UpsertBaseDao<DatabaseItemWithInteractions>() {
    /**
     * insertItem and updateItem are not overridden here, so they keep what UpsertBaseDao or the
     * generated subclass defines.
     */
    abstract override suspend fun insertAll(items: List<DatabaseItemWithInteractions>): List<Long>
    abstract suspend fun insert(item: DatabaseItemWithInteractions): Long
    abstract suspend fun update(item: DatabaseItemWithInteractions): Int
}
