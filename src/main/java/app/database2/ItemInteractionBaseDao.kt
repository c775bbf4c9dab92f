package app.database2

import app.database.crossref.DatabaseItemWithInteractionsCrossRef

/**
 * Abstract DAO of ItemInteractionDao; the generated ItemInteractionCrossRefDao implements it.
 */
abstract class ItemInteractionBaseDao {
    abstract suspend fun insertAll(entities: List<DatabaseItemWithInteractionsCrossRef>): List<Long>
    abstract suspend fun insert(entity: DatabaseItemWithInteractionsCrossRef): Long
    abstract suspend fun update(entity: DatabaseItemWithInteractionsCrossRef): Int
}
