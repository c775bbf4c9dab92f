/*
 * Forwards UpsertBaseDao's single-item insert and update hooks for DatabaseSelectInput rows to the
 * abstract insert and update. The implementing class supplies those along with insertAll.
 */
package app.form.database

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.form.model.FormInput

/**
 * Abstract DAO of SelectInputDao; the generated SelectInputDaoImpl implements it.
 */
abstract class SelectInputDao : UpsertBaseDao<FormInput.DatabaseSelectInput>() {
    abstract override suspend fun insertAll(formInputs: List<FormInput.DatabaseSelectInput>): List<Long>
    abstract suspend fun insert(formInput: FormInput.DatabaseSelectInput): Long
    abstract suspend fun update(formInput: FormInput.DatabaseSelectInput): Int
    /**
     * No work is added around the call; its Long and Int results are returned as they are.
     */
    override suspend fun insertItem(item: FormInput.DatabaseSelectInput): Long = insert(item)
    override suspend fun updateItem(item: FormInput.DatabaseSelectInput): Int = update(item)
}
