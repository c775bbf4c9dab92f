/*
 * Links a named choice list to a conversation, with at most one row per list and conversation;
 * name is outside the key.
 */
package app.database.crossref

import androidx.room.Entity
import java.util.UUID

@Entity(
    tableName = "DatabaseChoiceListCrossRef",
    primaryKeys = ["choiceListId", "conversationId"]
)
data class DatabaseChoiceListCrossRef(
    val name:String,
    val choiceListId: String,
    val conversationId: UUID,
)
