/*
 * parentId defaults to the prefix, a hyphen and the item id, so item 7 gives
 * "ItemWithInteractionsCrossRef-7".
 */
package app.database.crossref

import androidx.room.Entity

@Entity(
    tableName = "DatabaseItemWithInteractionsCrossRef",
    primaryKeys = ["itemId","parentId"]
)
data class DatabaseItemWithInteractionsCrossRef(
    val itemId:Long,
    val parentId: String = "ItemWithInteractionsCrossRef-$itemId"
)
