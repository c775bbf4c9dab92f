/*
 * Routes UpsertBaseDao's per-item insert and update hooks for FormErrorEntity rows to insertEntity
 * and updateEntity. It adds no logic of its own around them.
 */
package app.form.database

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import formresult.FormErrorEntity

/**
 * Abstract DAO of FormErrorDao; the generated FormErrorDao implements it.
 */
abstract class BaseFormErrorDao : UpsertBaseDao<FormErrorEntity>() {
    abstract override suspend fun insertAll(list: List<FormErrorEntity>): List<Long>
    abstract suspend fun insertEntity(entity: FormErrorEntity): Long
    abstract suspend fun updateEntity(entity: FormErrorEntity): Int
    /**
     * Returned values pass through untouched.
     */
    override suspend fun insertItem(item: FormErrorEntity): Long = insertEntity(item)
    override suspend fun updateItem(item: FormErrorEntity): Int = updateEntity(item)
}
