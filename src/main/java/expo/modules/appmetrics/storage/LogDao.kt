/*
 * Declares the suspending operations on the logs table: a batch insert that skips rows whose logId
 * already exists, lookups by ids or by session sorted by timestamp, and deletion of older rows.
 */
package expo.modules.appmetrics.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LogDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertLogs(logs: List<LogRecord>)

    @Query("SELECT * FROM logs WHERE logId IN (:logIds) ORDER BY timestamp ASC")
    suspend fun getLogsByIds(logIds: List<String>): List<LogRecord>

    @Query("DELETE FROM logs WHERE timestamp < :timestamp")
    suspend fun deleteLogsBefore(timestamp: String)

    @Query("SELECT * FROM logs WHERE sessionId = :sessionId ORDER BY timestamp ASC")
    suspend fun getLogsBySession(sessionId: String): List<LogRecord>
}
