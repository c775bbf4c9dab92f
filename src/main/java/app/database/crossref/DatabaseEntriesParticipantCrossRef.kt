/*
 * Pairs a numeric unit id with a subject, and each pair can be stored once.
 */
package app.database.crossref

import androidx.room.Entity

@Entity(
    tableName = "DatabaseEntriesParticipantCrossRef",
    primaryKeys = ["unitId","subject"]
)
data class DatabaseEntriesParticipantCrossRef(
    val unitId:Long,
    val subject:String
)
