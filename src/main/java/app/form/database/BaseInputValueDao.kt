package app.form.database

import app.form.model.FormInputValue

/**
 * Abstract DAO of InputValueDao; the generated InputValueDao implements it.
 */
abstract class BaseInputValueDao {
    abstract suspend fun insertAll(list: List<FormInputValue>): List<Long>
    abstract suspend fun insertEntity(entity: FormInputValue): Long
    abstract suspend fun updateEntity(entity: FormInputValue): Int
}
