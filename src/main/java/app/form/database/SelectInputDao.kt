package app.form.database

import app.form.model.FormInput

/**
 * Abstract DAO of SelectInputDao; the generated SelectInputDaoImpl implements it.
 */
abstract class SelectInputDao {
    abstract suspend fun insertAll(formInputs: List<FormInput.DatabaseSelectInput>): List<Long>
    abstract suspend fun insert(formInput: FormInput.DatabaseSelectInput): Long
    abstract suspend fun update(formInput: FormInput.DatabaseSelectInput): Int
}
