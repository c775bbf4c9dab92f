package app.form.database



/**
 * Abstract DAO of InputDao; the generated TextInputDao implements it.
 */
abstract class BaseInputDao<T> {
    abstract suspend fun insertAll(entities: List<T>): List<Long>
    abstract suspend fun insert(entity: T): Long
    abstract suspend fun update(entity: T): Int
}
