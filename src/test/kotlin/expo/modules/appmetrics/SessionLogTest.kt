/*
 * Exercises the log DAO of MetricsDatabase: it inserts LogRecords, reads one session's logs in
 * timestamp order, fetches logs by id and deletes logs older than a timestamp cutoff. A second
 * insert of a record with an existing logId leaves the stored row as it was, so duplicates are
 * ignored rather than replaced.
 */
package expo.modules.appmetrics

import expo.modules.appmetrics.storage.LogRecord
import expo.modules.appmetrics.storage.MetricsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionLogTest {
    @Test
    fun sessionLogsAreStoredOnceReadInTimeOrderAndPrunedByAge() = runBlocking {
        val dao = MetricsDatabase.getInstance(RuntimeEnvironment.getApplication()).logDao()
        val late = LogRecord(sessionId = "s1", timestamp = "2026-01-02T10:00:00Z", name = "screen", severity = "info")
        val early = LogRecord(sessionId = "s1", timestamp = "2026-01-01T10:00:00Z", name = "start", body = "cold", severity = "debug")
        val other = LogRecord(sessionId = "s2", timestamp = "2026-01-03T10:00:00Z", name = "other", severity = "warn")

        dao.insertLogs(listOf(late, early, other))
        // copy keeps early's logId, and the name read back is still "start", so this insert
        // changes nothing.
        dao.insertLogs(listOf(early.copy(name = "replaced?")))

        assertEquals(listOf("start", "screen"), dao.getLogsBySession("s1").map { it.name })
        assertEquals("cold", dao.getLogsBySession("s1").first().body)
        // Ids are asked for other first, but the list comes back early first, so the result does
        // not follow the order of the ids passed.
        assertEquals(listOf(early, other), dao.getLogsByIds(listOf(other.logId, early.logId)))

        // The cutoff equals late's timestamp: early goes, late stays, so only strictly older logs
        // are deleted.
        dao.deleteLogsBefore("2026-01-02T10:00:00Z")
        assertEquals(listOf("screen"), dao.getLogsBySession("s1").map { it.name })
        assertEquals(1, dao.getLogsBySession("s2").size)
    }
}
