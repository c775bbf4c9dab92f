package com.salesforce.android.smi.database.room.dao

/**
 * Every operation suspends.
 */
interface EntityDao<T> {
    suspend fun insertItem(item: T): Long

    suspend fun insertAll(items: List<T>): List<Long>

    suspend fun deleteItem(item: T): Int

    suspend fun updateItem(item: T): Int
}
