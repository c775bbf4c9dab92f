/*
 * Builds the version-8 chat schema by hand in a fresh file under the app cache. It seeds one
 * conversation with two participant-change entries and one participant. Migration8To9 and then
 * Migration9To10 run on the same connection, and the results are read back with raw queries. setUp
 * and tearDown delete the file, so each test starts from empty. The second test adds a later
 * Remove change before migrating.
 */
package app.database

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Runs the chat database's migrations 8 -> 9 -> 10 on a version-8 file and reads the data back.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMigrationTest {

    /**
     * Both are recreated in setUp for each test; tearDown closes the connection before deleting
     * the file.
     */
    private lateinit var file: File
    private lateinit var connection: SQLiteConnection

    @Before
    fun setUp() {
        // Removes a file left by an earlier run; otherwise the CREATE TABLE statements would fail
        // on existing tables.
        file = File(RuntimeEnvironment.getApplication().cacheDir, "chat-migration.db").also { it.delete() }
        connection = AndroidSQLiteDriver().open(file.path)
        // The version-8 tables the two migrations touch or read.
        connection.execSQL("CREATE TABLE `DatabaseParticipant` (`subject` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `app` TEXT, `role` TEXT, `context` TEXT, PRIMARY KEY(`subject`))")
        connection.execSQL("CREATE TABLE `DatabaseConversation` (`identifier` BLOB NOT NULL, `developerName` TEXT NOT NULL, `inboundHighWatermarkEntryId` TEXT, `outboundHighWatermarkEntryId` TEXT, PRIMARY KEY(`identifier`))")
        connection.execSQL("CREATE TABLE `DatabaseConversationEntry` (`conversationId` BLOB NOT NULL, `entryId` TEXT NOT NULL, `entryType` TEXT NOT NULL, `transcriptedTimestamp` INTEGER, PRIMARY KEY(`entryId`))")
        connection.execSQL("CREATE TABLE `DatabaseEntries` (`entryId` TEXT NOT NULL, `operation` TEXT NOT NULL, `displayName` TEXT NOT NULL, `unitId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE `DatabaseEntriesParticipantCrossRef` (`unitId` INTEGER NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`unitId`, `subject`))")

        // The row has no displayName column; after migration the test expects the default "User".
        connection.execSQL("INSERT INTO DatabaseParticipant (subject, isLocal, app, role, context) VALUES ('agent-1', 0, 'chat', 'Agent', NULL)")
        connection.execSQL("INSERT INTO DatabaseConversation (identifier, developerName) VALUES (x'01', 'miaw')")
        // Two entries in conversation x'01' with timestamps 100 and 200, so e2 is the later
        // change.
        connection.execSQL("INSERT INTO DatabaseConversationEntry VALUES (x'01', 'e1', 'ParticipantChanged', 100)")
        connection.execSQL("INSERT INTO DatabaseConversationEntry VALUES (x'01', 'e2', 'ParticipantChanged', 200)")
        // AUTOINCREMENT gives this row unitId 1, which the cross-ref row points at. Together they
        // link change e1 (Add) to agent-1.
        connection.execSQL("INSERT INTO DatabaseEntries (entryId, operation, displayName) VALUES ('e1', 'Add', 'Ada')")
        connection.execSQL("INSERT INTO DatabaseEntriesParticipantCrossRef VALUES (1, 'agent-1')")
    }

    @After
    fun tearDown() {
        connection.close()
        file.delete()
    }

    /**
     * Reads column 0 of every row as text and keeps SQL NULL as null. The statement is closed in
     * finally, even if step throws.
     */
    private fun queryStrings(sql: String): List<String?> {
        val statement = connection.prepare(sql)
        try {
            val result = mutableListOf<String?>()
            // getText returns integer columns in their text form, which is why the timestamp
            // default compares as "0".
            while (statement.step()) result.add(if (statement.isNull(0)) null else statement.getText(0))
            return result
        } finally {
            statement.close()
        }
    }

    @Test
    fun migrations8To10KeepRowsAndFillDefaults() {
        Migration8To9().migrate(connection)
        Migration9To10().migrate(connection)

        assertEquals(listOf("User"), queryStrings("SELECT displayName FROM DatabaseParticipant"))
        assertEquals(listOf("0"), queryStrings("SELECT lastActivityTimestamp FROM DatabaseConversation"))
        assertEquals(listOf<String?>(null), queryStrings("SELECT createdAt FROM DatabaseConversation"))
        // The participant added by the only participant change is active.
        assertEquals(listOf("agent-1"), queryStrings("SELECT subject FROM DatabaseActiveParticipant"))
    }

    @Test
    fun aParticipantWhoseLatestChangeRemovedThemIsNotActive() {
        // This row gets unitId 2 and is linked to agent-1, so the agent's latest change (e2, at
        // 200) is a Remove.
        connection.execSQL("INSERT INTO DatabaseEntries (entryId, operation, displayName) VALUES ('e2', 'Remove', 'Ada')")
        connection.execSQL("INSERT INTO DatabaseEntriesParticipantCrossRef VALUES (2, 'agent-1')")
        Migration8To9().migrate(connection)
        Migration9To10().migrate(connection)

        // Because the latest change removes agent-1, no active participant row is created.
        assertEquals(emptyList<String?>(), queryStrings("SELECT subject FROM DatabaseActiveParticipant"))
    }
}
