package app.database.dao

import component.AttachmentEntity

/**
 * Abstract DAO of AttachmentDao; the generated AttachmentDao implements it.
 */
abstract class BaseAttachmentDao {
    abstract suspend fun insertEntity(entity: AttachmentEntity): Long
    abstract suspend fun insertAll(list: List<AttachmentEntity>): List<Long>
    abstract suspend fun updateEntity(entity: AttachmentEntity): Int
}
