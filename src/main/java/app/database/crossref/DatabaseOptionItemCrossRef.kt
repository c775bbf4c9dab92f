/*
 * Pairs an entry id with an option id, and each pair can be stored once.
 */
package app.database.crossref

import androidx.room.Entity

@Entity(
    tableName = "DatabaseOptionItemCrossRef",
    primaryKeys = ["entryId","optionId"]
)
data class DatabaseOptionItemCrossRef(
    val entryId: String,
    val optionId: String,
)
