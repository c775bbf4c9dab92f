/*
 * Maps UpsertBaseDao's single-item insert and update hooks for date picker inputs onto
 * insertEntity and updateEntity. It leaves insertAll and those two abstract methods to the
 * implementing class.
 */
package app.form.database

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.form.model.FormInput

/**
 * Abstract DAO of DatePickerDao; the generated DatePickerInputDao implements it.
 */
abstract class BaseDatePickerDao : UpsertBaseDao<FormInput.DatePickerInput>() {
    abstract override suspend fun insertAll(list: List<FormInput.DatePickerInput>): List<Long>
    abstract suspend fun insertEntity(entity: FormInput.DatePickerInput): Long
    abstract suspend fun updateEntity(entity: FormInput.DatePickerInput): Int
    /**
     * The Long from insertEntity and the Int from updateEntity are returned unchanged.
     */
    override suspend fun insertItem(item: FormInput.DatePickerInput): Long = insertEntity(item)
    override suspend fun updateItem(item: FormInput.DatePickerInput): Int = updateEntity(item)
}
