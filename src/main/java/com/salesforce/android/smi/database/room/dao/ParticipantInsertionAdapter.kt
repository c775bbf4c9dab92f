/*
 * Binds a ParticipantEntity into an INSERT OR IGNORE on DatabaseParticipant. A row that would
 * break a key or uniqueness constraint is skipped instead of raising, so an existing participant
 * keeps its stored values.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import records.ParticipantEntity

internal class ParticipantInsertionAdapter :
    EntityInsertAdapter<ParticipantEntity>() {
    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `DatabaseParticipant` (`subject`,`isLocal`,`app`,`role`," +
                "`context`,`displayName`) VALUES (?,?,?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: ParticipantEntity) {
        statement.bindText(1, entity.subject)
        // SQLite has no boolean type, so isLocal is written as 1 for true and 0 for false.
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
        // app, role and context may be NULL, while subject and displayName are always bound as
        // text.
        val _tmpContext: String? = entity.context
        if (_tmpContext == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpContext)
        }
        statement.bindText(6, entity.displayName)
    }
}
