/*
 * Forwards UpsertBaseDao's insertItem and updateItem for FormInputValue rows to insertEntity and
 * updateEntity. The implementing class must supply those and insertAll.
 */
package app.form.database

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.form.model.FormInputValue

/**
 * Abstract DAO of InputValueDao; the generated InputValueDao implements it.
 */
abstract class BaseInputValueDao : UpsertBaseDao<FormInputValue>() {
    abstract override suspend fun insertAll(list: List<FormInputValue>): List<Long>
    abstract suspend fun insertEntity(entity: FormInputValue): Long
    abstract suspend fun updateEntity(entity: FormInputValue): Int
    /**
     * The Long and Int results are returned as given.
     */
    override suspend fun insertItem(item: FormInputValue): Long = insertEntity(item)
    override suspend fun updateItem(item: FormInputValue): Int = updateEntity(item)
}
