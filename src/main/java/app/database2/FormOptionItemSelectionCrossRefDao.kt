package app.database2

import app.database.crossref.DatabaseFormOptionItemSelectionCrossRef

/**
 * Abstract DAO of FormOptionItemSelectionCrossRefDao; the generated FormOptionItemSelectionCrossRefDaoImpl implements it.
 */
abstract class FormOptionItemSelectionCrossRefDao {
    abstract suspend fun insertAll(items: List<DatabaseFormOptionItemSelectionCrossRef>): List<Long>
    abstract suspend fun insertCrossRef(item: DatabaseFormOptionItemSelectionCrossRef): Long
    abstract suspend fun updateCrossRef(item: DatabaseFormOptionItemSelectionCrossRef): Int
}
