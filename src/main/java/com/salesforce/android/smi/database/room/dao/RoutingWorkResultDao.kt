/*
 * Persists DatabaseRoutingWorkResult rows through Room, matching rows by the id column. The
 * workType enum is stored as text through convertWorkType, which both the insert and update
 * adapters use. The insert and update methods each run their adapter in a write transaction via
 * performSuspending, returning row ids or a changed-row count.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import routing.DatabaseRoutingWorkResult

class RoutingWorkResultDao(
    private val __db: RoomDatabase
) : BaseRoutingWorkResultDao() {

    /**
     * INSERT OR IGNORE skips a work result that breaks a table constraint and keeps the stored row
     * unchanged.
     */
    private val insertAdapter: EntityInsertAdapter<DatabaseRoutingWorkResult> =
        object : EntityInsertAdapter<DatabaseRoutingWorkResult>() {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseRoutingWorkResult` (`id`,`workType`,`parentEntryId`) VALUES (?,?,?)"

            // Positions 1 to 3 follow the column order (id, workType, parentEntryId) in
            // createQuery.
            override fun bind(statement: SQLiteStatement, entity: DatabaseRoutingWorkResult) {
                statement.bindText(1, entity.id)
                statement.bindText(2, convertWorkType(entity.workType))
                statement.bindText(3, entity.parentEntryId)
            }
        }

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult> =
        RoutingWorkResultDeleteAdapter()

    /**
     * UPDATE OR ABORT rewrites all three columns of the row matched by id and stops the statement
     * on a constraint conflict.
     */
    private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult> =
        object : EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseRoutingWorkResult` SET `id` = ?,`workType` = ?,`parentEntryId` = ? WHERE `id` = ?"

            override fun bind(statement: SQLiteStatement, entity: DatabaseRoutingWorkResult) {
                statement.bindText(1, entity.id)
                statement.bindText(2, convertWorkType(entity.workType))
                statement.bindText(3, entity.parentEntryId)
                // Position 4 repeats the id for the WHERE clause, so the row is found by its own
                // id and the id column keeps its value.
                statement.bindText(4, entity.id)
            }
        }

    // Maps the enum to the text stored in the database.
    private fun convertWorkType(routingWorkType: RoutingWorkType): String {
        // This when has no else branch, so a new RoutingWorkType constant stops compilation until
        // it is mapped; changing a string affects only rows written afterwards.
        return when (routingWorkType) {
            RoutingWorkType.Assigned -> "Assigned"
            RoutingWorkType.Accepted -> "Accepted"
            RoutingWorkType.Closed -> "Closed"
            RoutingWorkType.Declined -> "Declined"
            RoutingWorkType.Cancelled -> "Cancelled"
            RoutingWorkType.TransferError -> "TransferError"
            RoutingWorkType.Transferred -> "Transferred"
            RoutingWorkType.Unknown -> "Unknown"
        }
    }

    /**
     * Inserts all work results in one transaction and returns a row id per input, in order, with
     * -1 for one skipped by OR IGNORE.
     */
    override suspend fun insertRoutingWorkResults(routingWorkResults: List<DatabaseRoutingWorkResult>): List<Long> {
        return performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnIdsList(_connection, routingWorkResults)
        }
    }

    override suspend fun insertRoutingWorkResult(routingWorkResult: DatabaseRoutingWorkResult): Long {
        return performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, routingWorkResult)
        }
    }

    /**
     * Returns the number of rows whose id matched, which is 0 when no row with that id exists.
     */
    override suspend fun updateRoutingWorkResult(routingWorkResult: DatabaseRoutingWorkResult): Int {
        return performSuspending(__db, false, true) { _connection ->
            updateAdapter.handle(_connection, routingWorkResult)
        }
    }

    companion object {
        fun empty(): List<Any> {
            return emptyList()
        }
    }
}
