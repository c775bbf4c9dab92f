package app.form.database

import formresult.FormResponseEntity

/**
 * Abstract DAO of FormResultDao; the generated FormResponseDaoImpl implements it.
 */
abstract class FormResultDao {
    abstract suspend fun insertAll(entities: List<FormResponseEntity>): List<Long>
    abstract suspend fun insert(entity: FormResponseEntity): Long
    abstract suspend fun update(entity: FormResponseEntity): Int
}
