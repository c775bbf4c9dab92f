/*
 * parentId defaults to the prefix plus the section id, so section 7 gives
 * "FormOptionItemCrossRef7".
 */
package app.database.crossref

import androidx.room.Entity

@Entity(
    tableName = "DatabaseFormOptionItemCrossRef",
    primaryKeys = ["parentSectionId","parentId"]
)
data class DatabaseFormOptionItemCrossRef(
    val parentSectionId: Long,
    val parentId: String = "FormOptionItemCrossRef$parentSectionId",
)
