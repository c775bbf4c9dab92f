/*
 * Holds a RoomDatabase reference; the companion's empty() returns an empty read-only list.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.RoomDatabase

class EmptyListDao(
    private val __db: RoomDatabase
) : DaoConstants() {

    companion object{
        fun empty(): List<Any> {
            return emptyList()
        }
    }
}
