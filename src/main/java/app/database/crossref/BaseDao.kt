/*
 * Maps UpsertBaseDao's generic insertItem and updateItem hooks onto this DAO's own insert and
 * update. All three row operations stay abstract, and the generated DAO supplies them.
 */
package app.database.crossref

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
/**
 * Abstract DAO of Dao; the generated ChoiceListCrossRefDao implements it.
 */
abstract class BaseDao<T> : UpsertBaseDao<T>() {
    abstract override suspend fun insertAll(items: kotlin.collections.List<T>): kotlin.collections.List<kotlin.Long>
    abstract suspend fun insert(item: T): kotlin.Long
    abstract suspend fun update(item: T): kotlin.Int
    override suspend fun insertItem(item: T): Long = insert(item)
    override suspend fun updateItem(item: T): Int = update(item)
}
