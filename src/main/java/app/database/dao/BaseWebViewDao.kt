/*
 * Connects UpsertBaseDao's insertItem and updateItem for web view rows to insertEntity and
 * updateEntity.
 */
package app.database.dao

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import component.WebViewEntity

/**
 * Abstract DAO of WebViewDao; the generated WebViewDao implements it.
 */
abstract class BaseWebViewDao : UpsertBaseDao<WebViewEntity>() {
    abstract suspend fun insertEntity(entity: WebViewEntity): Long
    abstract override suspend fun insertAll(list: List<WebViewEntity>): List<Long>
    abstract suspend fun updateEntity(entity: WebViewEntity): Int
    /**
     * The forwarding overrides return the generated method's Long or Int result unchanged.
     */
    override suspend fun insertItem(item: WebViewEntity): Long = insertEntity(item)
    override suspend fun updateItem(item: WebViewEntity): Int = updateEntity(item)
}
