package app.database.dao

import component.DatabaseItemWithInteractions

/**
 * Abstract DAO of ItemWithInteractionsDao; the generated ItemWithInteractionsDaoImpl implements it.
 */
abstract class ItemWithInteractionsDao {
    abstract suspend fun insertAll(items: List<DatabaseItemWithInteractions>): List<Long>
    abstract suspend fun insert(item: DatabaseItemWithInteractions): Long
    abstract suspend fun update(item: DatabaseItemWithInteractions): Int
}
