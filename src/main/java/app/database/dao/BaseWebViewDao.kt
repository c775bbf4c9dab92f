package app.database.dao

import component.WebViewEntity

/**
 * Abstract DAO of WebViewDao; the generated WebViewDao implements it.
 */
abstract class BaseWebViewDao {
    abstract suspend fun insertEntity(entity: WebViewEntity): Long
    abstract suspend fun insertAll(list: List<WebViewEntity>): List<Long>
    abstract suspend fun updateEntity(entity: WebViewEntity): Int
}
