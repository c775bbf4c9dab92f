package com.salesforce.android.smi.database.room.dao

import choicelist.ChoiceListValue

/**
 * Abstract DAO of ChoiceListValueDao; the generated ChoiceListValueDao_Impl implements it.
 */
abstract class ChoiceListValueDao {
    abstract suspend fun insertAll(items: List<ChoiceListValue>): List<Long>
    abstract suspend fun insert(item: ChoiceListValue): Long
    abstract suspend fun update(item: ChoiceListValue): Int
}
