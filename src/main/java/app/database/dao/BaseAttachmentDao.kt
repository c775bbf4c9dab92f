/*
 * Forwards UpsertBaseDao's insertItem and updateItem for attachment rows to insertEntity and
 * updateEntity. The generated AttachmentDao implements these two and insertAll.
 */
package app.database.dao

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import component.AttachmentEntity

/**
 * Abstract DAO of AttachmentDao; the generated AttachmentDao implements it.
 */
abstract class BaseAttachmentDao : UpsertBaseDao<AttachmentEntity>() {
    abstract suspend fun insertEntity(entity: AttachmentEntity): Long
    abstract override suspend fun insertAll(list: List<AttachmentEntity>): List<Long>
    abstract suspend fun updateEntity(entity: AttachmentEntity): Int
    /**
     * The overrides add no logic; the row id or count comes straight from the generated method.
     */
    override suspend fun insertItem(item: AttachmentEntity): Long = insertEntity(item)
    override suspend fun updateItem(item: AttachmentEntity): Int = updateEntity(item)
}
