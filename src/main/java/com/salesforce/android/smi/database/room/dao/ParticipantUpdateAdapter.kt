/*
 * Rewrites every column of a DatabaseParticipant row from a ParticipantEntity, matching the row by
 * subject. OR ABORT makes a constraint failure throw. A subject with no stored row is not an
 * error: nothing changes.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import records.ParticipantEntity

internal class ParticipantUpdateAdapter : EntityDeleteOrUpdateAdapter<ParticipantEntity>() {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `DatabaseParticipant` SET `subject` = ?," +
                "`isLocal` = ?," +
                "`app` = ?," +
                "`role` = ?," +
                "`context` = ?," +
                "`displayName` = ? WHERE `subject` = ?"
    }

    /**
     * Binding order must follow the SET list. Values are encoded as in
     * ParticipantInsertionAdapter: isLocal as 1 or 0, and null app, role or context as NULL.
     */
    override fun bind(statement: SQLiteStatement, entity: ParticipantEntity) {
        statement.bindText(1, entity.subject)
        statement.bindLong(2, if (entity.isLocal) 1 else 0)
        val _tmpApp: String? = entity.app
        if (_tmpApp == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpApp)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpRole)
        }
        val _tmpContext: String? = entity.context
        if (_tmpContext == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpContext)
        }
        statement.bindText(6, entity.displayName)
        // Parameter 7 repeats subject as the WHERE key, so for subject "s" the statement sets
        // subject = "s" where subject = "s" and cannot rename a participant.
        statement.bindText(7, entity.subject)
    }
}
