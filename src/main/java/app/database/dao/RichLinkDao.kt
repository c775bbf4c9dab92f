/*
 * Binds UpsertBaseDao's generic hooks for rich link rows to this DAO's insert and update.
 */
package app.database.dao

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import component.DatabaseRichLink

/**
 * Abstract DAO of RichLinkDao; the generated RichLinkDaoImpl implements it.
 */
abstract class RichLinkDao : UpsertBaseDao<DatabaseRichLink>() {
    abstract override suspend fun insertAll(richLinks: List<DatabaseRichLink>): List<Long>
    abstract suspend fun insert(richLink: DatabaseRichLink): Long
    abstract suspend fun update(richLink: DatabaseRichLink): Int
    /**
     * Only these two overrides are concrete; insertAll, insert and update come from the generated
     * RichLinkDaoImpl.
     */
    override suspend fun insertItem(item: DatabaseRichLink): Long = insert(item)
    override suspend fun updateItem(item: DatabaseRichLink): Int = update(item)
}
