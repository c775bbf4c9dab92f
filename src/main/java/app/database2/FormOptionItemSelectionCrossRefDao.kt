/*
 * Provides the typed insert and update that UpsertBaseDao's insertItem and updateItem forward to
 * for form option selection links. The generated FormOptionItemSelectionCrossRefDaoImpl implements
 * insertAll, insertCrossRef and updateCrossRef.
 */
package app.database2

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.database.crossref.DatabaseFormOptionItemSelectionCrossRef

/**
 * Abstract DAO of FormOptionItemSelectionCrossRefDao; the generated FormOptionItemSelectionCrossRefDaoImpl implements it.
 */
abstract class FormOptionItemSelectionCrossRefDao : UpsertBaseDao<DatabaseFormOptionItemSelectionCrossRef>() {
    abstract override suspend fun insertAll(items: List<DatabaseFormOptionItemSelectionCrossRef>): List<Long>
    abstract suspend fun insertCrossRef(item: DatabaseFormOptionItemSelectionCrossRef): Long
    abstract suspend fun updateCrossRef(item: DatabaseFormOptionItemSelectionCrossRef): Int
    /**
     * The overrides only delegate, so the row id or count returned is whatever the generated
     * method gives.
     */
    override suspend fun insertItem(item: DatabaseFormOptionItemSelectionCrossRef): Long = insertCrossRef(item)
    override suspend fun updateItem(item: DatabaseFormOptionItemSelectionCrossRef): Int = updateCrossRef(item)
}
