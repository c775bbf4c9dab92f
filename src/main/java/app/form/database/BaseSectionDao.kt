package app.form.database

import app.form.model.DatabaseSingleInputSection

/**
 * Abstract DAO of SectionDao; the generated SingleInputSectionDao implements it.
 */
abstract class BaseSectionDao<T> {
    abstract suspend fun insertAll(entities: List<T>): List<Long>
    abstract suspend fun insert(entity: T): Long
    abstract suspend fun update(entity: T): Int
}
