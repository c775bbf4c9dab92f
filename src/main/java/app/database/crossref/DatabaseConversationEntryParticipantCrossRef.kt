/*
 * Pairs an entry id with a subject string, and the composite key stores each pair only once.
 */
package app.database.crossref

import androidx.room.Entity

@Entity(
    tableName = "DatabaseConversationEntryParticipantCrossRef",
    primaryKeys = ["entryId", "subject"]
)
data class DatabaseConversationEntryParticipantCrossRef(
    val entryId: String,
    val subject: String,
)
