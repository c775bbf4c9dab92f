package app.form.database

import formresult.FormErrorEntity

/**
 * Abstract DAO of FormErrorDao; the generated FormErrorDao implements it.
 */
abstract class BaseFormErrorDao {
    abstract suspend fun insertAll(list: List<FormErrorEntity>): List<Long>
    abstract suspend fun insertEntity(entity: FormErrorEntity): Long
    abstract suspend fun updateEntity(entity: FormErrorEntity): Int
}
