package app.database2

import app.database.crossref.DatabaseFormOptionItemCrossRef

/**
 * Abstract DAO of FormOptionItemCrossRefDao; the generated FormOptionItemCrossRefDaoImpl implements it.
 */
abstract class FormOptionItemCrossRefDao {
    abstract suspend fun insertAll(items: List<DatabaseFormOptionItemCrossRef>): List<Long>
    abstract suspend fun insertCrossRef(item: DatabaseFormOptionItemCrossRef): Long
    abstract suspend fun updateCrossRef(item: DatabaseFormOptionItemCrossRef): Int
}
