package com.salesforce.android.smi.database.room.dao

abstract class UpsertBaseDao<T> : EntityDao<T> {

    /**
     * On conflict, always update
     */
    open suspend fun save(entity: T): Long {
        val id = insertItem(entity)
        return shouldUpdate(entity, id)
    }

    open suspend fun save(list: List<T>): List<Long> {
        val ids = insertAll(list).toMutableList()
        // Relies on insertAll returning one id per entity, in list order; conflicting entries
        // become 0.
        ids.forEachIndexed { idx, id -> ids[idx] = shouldUpdate(list[idx], id) }
        return ids
    }

    // An id of -1 means the insert was ignored because the row already exists, so update it instead.
    /**
     * Saves every item of [list] (see [save]).
     */
    open suspend fun saveAll(list: List<T>): List<Long> = save(list)

    private suspend fun shouldUpdate(entity: T, id: Long): Long {
        return if (id == -1L) {
            updateItem(entity)
            // Updated rows report 0, not their row id.
            0L
        } else {
            id
        }
    }
}
