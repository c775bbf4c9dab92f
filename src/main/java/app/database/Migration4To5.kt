package app.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Migration from database version 4 to version 5
 *
 * Adds an `isDirty` flag to conversation entries; existing rows default to true.
 */
internal class Migration4To5 : Migration(
    startVersion = 4,
    endVersion = 5,
) {
    override fun migrate(connection: SQLiteConnection) {
        // Every entry that exists before this migration gets 1, so it reads as dirty.
        connection.execSQL("ALTER TABLE `DatabaseConversationEntry` ADD COLUMN `isDirty` INTEGER NOT NULL DEFAULT true")
    }
}
