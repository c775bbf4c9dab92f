package app.sqlite

import androidx.sqlite.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Hooks run for a database connection.
 */
interface DatabaseCallback {
    fun onCreateConnection(connection: SQLiteConnection) {
        // Only SupportSQLiteConnection connections reach onCreate; any other connection is ignored without error.
        if (connection !is SupportSQLiteConnection) return
        onCreate(connection.db)
    }

    /**
     * Called with the database of a driver connection. Does nothing by default.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onCreate(db: SupportSQLiteDatabase) {}
}
