package app.database.crossref

/**
 * Abstract DAO of Dao; the generated ChoiceListCrossRefDao implements it.
 */
abstract class BaseDao<T> {
    abstract suspend fun insertAll(items: kotlin.collections.List<T>): kotlin.collections.List<kotlin.Long>
    abstract suspend fun insert(item: T): kotlin.Long
    abstract suspend fun update(item: T): kotlin.Int
}
