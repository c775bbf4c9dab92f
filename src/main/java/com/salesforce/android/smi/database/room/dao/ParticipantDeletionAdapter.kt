/*
 * Deletes a participant row matched by subject alone; only entity.subject is bound, so the other
 * fields play no part in choosing the row.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import records.ParticipantEntity

internal class ParticipantDeletionAdapter : EntityDeleteOrUpdateAdapter<ParticipantEntity>() {
    override fun createQuery(): String {
        return "DELETE FROM `DatabaseParticipant` WHERE `subject` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: ParticipantEntity) {
        statement.bindText(1, entity.subject)
    }
}
