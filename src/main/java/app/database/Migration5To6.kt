/*
 * Adds the DatabaseWebView table, whose rows each belong to one conversation entry through
 * parentEntryId. Deleting the entry removes its web view rows through the cascade.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Migration from database version 5 to version 6
 *
 * Creates the DatabaseWebView table, linked to DatabaseConversationEntry with cascade delete,
 * and its indexes on parentEntryId and the unique parentEntryId+id pair.
 */
internal class Migration5To6 : Migration(
    startVersion = 5,
    endVersion = 6
) {
    override fun migrate(connection: SQLiteConnection) {
        // IF NOT EXISTS leaves an existing table untouched instead of failing. The columns and
        // constraints must match the schema Room expects for version 6, or Room's validation
        // fails. formattedUrl is the only nullable column.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DatabaseWebView` (" +
                    "`id` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`url` TEXT NOT NULL, " +
                    "`queryParams` TEXT NOT NULL, " +
                    "`pathParams` TEXT NOT NULL, " +
                    "`parentEntryId` TEXT NOT NULL, " +
                    "`formattedUrl` TEXT, " +
                    "PRIMARY KEY(`id`), " +
                    "FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
        )
        // Indexes the foreign key column so lookups and cascade deletes by parent entry do not
        // scan the table.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId` " +
                    "ON `DatabaseWebView` (`parentEntryId`)"
        )
        // Rejects a second row with the same parentEntryId and id pair. Index names follow Room's
        // index_<table>_<columns> pattern, which must match the generated schema.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId_id` " +
                    "ON `DatabaseWebView` (`parentEntryId`, `id`)"
        )
    }
}
