/*
 * Pairs a numeric id with an option id, and the composite key keeps each pair unique.
 */
package app.database.crossref

import androidx.room.Entity

@Entity(
    tableName = "DatabaseFormOptionItemSelectionCrossRef",
    primaryKeys = ["id","optionId"]
)
data class DatabaseFormOptionItemSelectionCrossRef(
    val id:Long,
    val optionId:String
)
