/*
 * Persists DatabaseRoutingResult rows through Room, matching rows for update and delete by the id
 * column. The insert and update adapters share one binding scheme. Both enums are written as text
 * through convertFailureType and convertRoutingType. The nullable estimated wait time is flattened
 * into two nullable columns. The insert and update methods each run their adapter in a write
 * transaction via performSuspending, returning row ids or a changed-row count.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import routing.DatabaseRoutingResult

class RoutingResultDao(
    private val __db: RoomDatabase
) : BaseRoutingResultDao() {

    /**
     * INSERT OR IGNORE: a result that breaks a table constraint is skipped, and the stored row
     * stays as it was.
     */
    private val insertAdapter: EntityInsertAdapter<DatabaseRoutingResult> =
        object : EntityInsertAdapter<DatabaseRoutingResult>() {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseRoutingResult` (`id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds`) VALUES (?,?,?,?,?,?,?,?)"

            // Positions 1 to 8 follow the column order in createQuery; reordering either side
            // writes values into the wrong columns without any error.
            override fun bind(statement: SQLiteStatement, entity: DatabaseRoutingResult) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.recordId)
                statement.bindText(3, convertFailureType(entity.failureType))
                statement.bindText(4, convertRoutingType(entity.routingType))
                statement.bindText(5, entity.failureReason)
                statement.bindText(6, entity.parentEntryId)
                // The nested wait-time object is flattened. If it is null, both columns 7 and 8
                // get NULL; otherwise each of its nullable fields controls only its own column.
                // For example, isEWTRequested = true with estimatedWaitTimeInSeconds = null binds
                // 1 and NULL.
                val time = entity.estimatedWaitTime
                if (time != null) {
                    // The Boolean? becomes 1, 0 or null, so "not requested" and "unknown" remain
                    // distinct in storage.
                    val ewtRequested = time.isEWTRequested?.let { if (it) 1 else 0 }
                    if (ewtRequested == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, ewtRequested.toLong())
                    }
                    val estimatedWaitTimeInSeconds = time.estimatedWaitTimeInSeconds
                    if (estimatedWaitTimeInSeconds == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindLong(8, estimatedWaitTimeInSeconds.toLong())
                    }
                } else {
                    statement.bindNull(7)
                    statement.bindNull(8)
                }
            }
        }

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseRoutingResult> =
        RoutingResultDeleteAdapter()

    /**
     * Binds like the insert adapter and adds the id again at position 9 for the WHERE clause.
     * UPDATE OR ABORT stops the statement on a constraint conflict instead of skipping the row.
     */
    private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseRoutingResult> =
        object : EntityDeleteOrUpdateAdapter<DatabaseRoutingResult>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseRoutingResult` SET `id` = ?,`recordId` = ?,`failureType` = ?,`routingType` = ?,`failureReason` = ?,`parentEntryId` = ?,`isEWTRequested` = ?,`estimatedWaitTimeInSeconds` = ? WHERE `id` = ?"

            override fun bind(statement: SQLiteStatement, entity: DatabaseRoutingResult) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.recordId)
                statement.bindText(3, convertFailureType(entity.failureType))
                statement.bindText(4, convertRoutingType(entity.routingType))
                statement.bindText(5, entity.failureReason)
                statement.bindText(6, entity.parentEntryId)
                val time = entity.estimatedWaitTime
                if (time != null) {
                    val ewtRequested = time.isEWTRequested?.let { if (it) 1 else 0 }
                    if (ewtRequested == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, ewtRequested.toLong())
                    }
                    val estimatedWaitTimeInSeconds = time.estimatedWaitTimeInSeconds
                    if (estimatedWaitTimeInSeconds == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindLong(8, estimatedWaitTimeInSeconds.toLong())
                    }
                } else {
                    statement.bindNull(7)
                    statement.bindNull(8)
                }
                // Position 9 is the same value as position 1, so the row is found by the entity's
                // own id and the id column is never changed by this update.
                statement.bindText(9, entity.id)
            }
        }

    // Maps the enum to the text stored in the database.
    private fun convertFailureType(failureType: RoutingFailureType): String {
        // This when has no else branch, so adding a RoutingFailureType constant stops compilation
        // until it is given a stored string; editing a string changes only rows written
        // afterwards.
        return when (failureType) {
            RoutingFailureType.None -> "None"
            RoutingFailureType.Unknown -> "Unknown"
            RoutingFailureType.SubmissionError -> "SubmissionError"
            RoutingFailureType.RoutingError -> "RoutingError"
            RoutingFailureType.Cancelled -> "Cancelled"
        }
    }

    // Maps the enum to the text stored in the database.
    private fun convertRoutingType(routingType: RoutingType): String {
        // Exhaustive in the same way as convertFailureType: a new RoutingType constant needs its
        // own stored string here.
        return when (routingType) {
            RoutingType.Initial -> "Initial"
            RoutingType.Transfer -> "Transfer"
            RoutingType.Conference -> "Conference"
            RoutingType.Unknown -> "Unknown"
        }
    }

    /**
     * Inserts all results in one transaction and returns a row id per input, in order, with -1 for
     * a result skipped by OR IGNORE.
     */
    override suspend fun insertRoutingResults(routingResults: List<DatabaseRoutingResult>): List<Long> {
        return performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnIdsList(_connection, routingResults)
        }
    }

    override suspend fun insertRoutingResult(routingResult: DatabaseRoutingResult): Long {
        return performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, routingResult)
        }
    }

    /**
     * Returns the number of rows whose id matched, which is 0 when the result was never stored.
     */
    override suspend fun updateRoutingResult(routingResult: DatabaseRoutingResult): Int {
        return performSuspending(__db, false, true) { _connection ->
            updateAdapter.handle(_connection, routingResult)
        }
    }

    companion object {
        fun empty(): List<Any> {
            return emptyList()
        }
    }
}
