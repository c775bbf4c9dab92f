/*
 * A generic base that forwards UpsertBaseDao's insertItem and updateItem to the abstract insert
 * and update for any entity type T.
 */
package app.form.database

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao


/**
 * Abstract DAO of InputDao; the generated TextInputDao implements it.
 */
abstract class BaseInputDao<T> : UpsertBaseDao<T>() {
    abstract override suspend fun insertAll(entities: List<T>): List<Long>
    abstract suspend fun insert(entity: T): Long
    abstract suspend fun update(entity: T): Int
    /**
     * Results pass through unchanged.
     */
    override suspend fun insertItem(item: T): Long = insert(item)
    override suspend fun updateItem(item: T): Int = update(item)
}
