package com.salesforce.android.smi.database.room.dao

/**
 * Every operation suspends.
 */
interface EntityDao<T> {
    suspend fun insertItem(item: T): Long

    suspend fun insertAll(items: List<T>): List<Long>

    /**
     * Tables written only by insert and update have no delete.
     */
    suspend fun deleteItem(item: T): Int = throw UnsupportedOperationException("No delete for this table")

    suspend fun updateItem(item: T): Int
}
