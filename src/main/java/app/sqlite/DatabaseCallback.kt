package app.sqlite

import androidx.sqlite.driver.a_2
import app.sqlite.connection.SQLiteConnection
import app.sqlite.db.SQLiteDb

/**
 * Hooks run for a database connection.
 */
interface DatabaseCallback {
    fun onCreateConnection(connection: SQLiteConnection) {
        // Only a_2 connections reach onCreate; any other connection is ignored without error.
        if (connection !is a_2) return
        onCreate(connection.a())
    }

    /**
     * Called with the database of a driver connection. Does nothing by default.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onCreate(db: SQLiteDb) {}
}
