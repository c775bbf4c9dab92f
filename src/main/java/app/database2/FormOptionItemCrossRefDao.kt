/*
 * Routes the generic insert and update hooks for form option item links to insertCrossRef and
 * updateCrossRef. All three row operations are left to the generated implementation.
 */
package app.database2

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.database.crossref.DatabaseFormOptionItemCrossRef

/**
 * Abstract DAO of FormOptionItemCrossRefDao; the generated FormOptionItemCrossRefDaoImpl implements it.
 */
abstract class FormOptionItemCrossRefDao : UpsertBaseDao<DatabaseFormOptionItemCrossRef>() {
    abstract override suspend fun insertAll(items: List<DatabaseFormOptionItemCrossRef>): List<Long>
    abstract suspend fun insertCrossRef(item: DatabaseFormOptionItemCrossRef): Long
    abstract suspend fun updateCrossRef(item: DatabaseFormOptionItemCrossRef): Int
    /**
     * Calls through insertItem and updateItem behave exactly like direct calls to the typed
     * methods.
     */
    override suspend fun insertItem(item: DatabaseFormOptionItemCrossRef): Long = insertCrossRef(item)
    override suspend fun updateItem(item: DatabaseFormOptionItemCrossRef): Int = updateCrossRef(item)
}
