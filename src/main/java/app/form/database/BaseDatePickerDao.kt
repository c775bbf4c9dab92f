package app.form.database

import app.form.model.FormInput

/**
 * Abstract DAO of DatePickerDao; the generated DatePickerInputDao implements it.
 */
abstract class BaseDatePickerDao {
    abstract suspend fun insertAll(list: List<FormInput.DatePickerInput>): List<Long>
    abstract suspend fun insertEntity(entity: FormInput.DatePickerInput): Long
    abstract suspend fun updateEntity(entity: FormInput.DatePickerInput): Int
}
