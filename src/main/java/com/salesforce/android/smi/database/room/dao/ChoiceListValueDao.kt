/*
 * Maps the generic single-item insert and update onto typed insert and update methods for choice
 * list values. Batch insertion stays abstract.
 */
package com.salesforce.android.smi.database.room.dao

import choicelist.ChoiceListValue

/**
 * Abstract DAO of ChoiceListValueDao; the generated ChoiceListValueDao_Impl implements it.
 */
abstract class ChoiceListValueDao : UpsertBaseDao<ChoiceListValue>() {
    abstract override suspend fun insertAll(items: List<ChoiceListValue>): List<Long>
    abstract suspend fun insert(item: ChoiceListValue): Long
    abstract suspend fun update(item: ChoiceListValue): Int
    override suspend fun insertItem(item: ChoiceListValue): Long = insert(item)
    override suspend fun updateItem(item: ChoiceListValue): Int = update(item)
}
