package app.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Migration from database version 3 to version 4
 *
 * Adds the isHidden column to DatabaseDorveNoField, defaulting to false.
 */
internal class Migration3To4 : Migration(
    startVersion = 3,
    endVersion = 4,
) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing pre-chat fields are stored with 0, so they read as not hidden.
        connection.execSQL("ALTER TABLE `DatabaseDorveNoField` ADD COLUMN `isHidden` INTEGER NOT NULL DEFAULT false")
    }
}
