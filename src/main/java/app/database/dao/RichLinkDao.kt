package app.database.dao

import component.DatabaseRichLink

/**
 * Abstract DAO of RichLinkDao; the generated RichLinkDaoImpl implements it.
 */
abstract class RichLinkDao {
    abstract suspend fun insertAll(richLinks: List<DatabaseRichLink>): List<Long>
    abstract suspend fun insert(richLink: DatabaseRichLink): Long
    abstract suspend fun update(richLink: DatabaseRichLink): Int
}
