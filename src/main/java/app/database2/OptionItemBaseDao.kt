package app.database2

import app.database.crossref.DatabaseOptionItemCrossRef

/**
 * Abstract DAO of OptionItemDao; the generated OptionItemCrossRefDao implements it.
 */
abstract class OptionItemBaseDao {
    abstract suspend fun insertAll(entities: List<DatabaseOptionItemCrossRef>): List<Long>
    abstract suspend fun insert(entity: DatabaseOptionItemCrossRef): Long
    abstract suspend fun update(entity: DatabaseOptionItemCrossRef): Int
}
