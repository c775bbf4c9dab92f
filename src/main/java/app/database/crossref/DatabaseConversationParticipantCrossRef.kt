/*
 * Pairs a conversation UUID with a subject string, and the composite key (identifier, subject)
 * stops duplicate pairs.
 */
package app.database.crossref

import androidx.room.Entity
import java.util.UUID

@Entity(
    tableName = "DatabaseConversationParticipantCrossRef",
    primaryKeys = ["identifier", "subject"]
)
data class DatabaseConversationParticipantCrossRef(
    val identifier: UUID,
    val subject: String,
)
