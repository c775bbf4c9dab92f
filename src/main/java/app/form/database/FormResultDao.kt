/*
 * Routes UpsertBaseDao's insertItem and updateItem for FormResponseEntity to the abstract insert
 * and update. It also declares insertAll for the implementing class to provide.
 */
package app.form.database

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import formresult.FormResponseEntity

/**
 * Abstract DAO of FormResultDao; the generated FormResponseDaoImpl implements it.
 */
abstract class FormResultDao : UpsertBaseDao<FormResponseEntity>() {
    abstract override suspend fun insertAll(entities: List<FormResponseEntity>): List<Long>
    abstract suspend fun insert(entity: FormResponseEntity): Long
    abstract suspend fun update(entity: FormResponseEntity): Int
    /**
     * The insert's Long and the update's Int are returned unchanged.
     */
    override suspend fun insertItem(item: FormResponseEntity): Long = insert(item)
    override suspend fun updateItem(item: FormResponseEntity): Int = update(item)
}
