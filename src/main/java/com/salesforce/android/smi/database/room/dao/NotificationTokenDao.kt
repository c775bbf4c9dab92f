/*
 * Persists a notification-token record in the DatabaseNotificationToken table, where the
 * hand-written queries target only the row with id 1. Whole-entity inserts and updates go through
 * prepared adapters that bind all six columns. find, updateCapabilitiesVersion and updateStatus
 * use fixed SQL on id=1. DeviceRegistrationStatus is stored as text through statusToDbValue and
 * read back through dbValueToStatus, so those two mappings must stay in step. Writes run in a
 * transaction via performSuspending, while find runs read-only without one.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.model.DeviceRegistrationStatus
import kotlin.reflect.KClass
import records.DatabaseNotificationToken

internal class NotificationTokenDao(private val __db: RoomDatabase) : DeviceRegistrationDao() {

    private val insertAdapter: EntityInsertAdapter<DatabaseNotificationToken> =
        object : EntityInsertAdapter<DatabaseNotificationToken>() {
            override fun createQuery(): String {
                // A row that would break a key or uniqueness constraint is skipped rather than
                // replacing the stored one. A changed token must therefore be written with update
                // or with the targeted setters below.
                return "INSERT OR IGNORE INTO `DatabaseNotificationToken` (`deviceId`,`deviceToken`,`appVersion`,`status`,`capabilitiesVersion`,`id`) VALUES (?,?,?,?,?,?)"
            }

            // Only appVersion may be NULL. The status is stored by name, and the Int id is widened
            // to Long for binding.
            override fun bind(statement: SQLiteStatement, entity: DatabaseNotificationToken) {
                statement.bindText(1, entity.deviceId)
                statement.bindText(2, entity.deviceToken)
                val _tmpAppVersion: String? = entity.appVersion
                if (_tmpAppVersion == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpAppVersion)
                }
                statement.bindText(4, statusToDbValue(entity.status))
                statement.bindText(5, entity.capabilitiesVersion)
                statement.bindLong(6, entity.id.toLong())
            }
        }

    // Delete adapter; none of the methods below uses it
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseNotificationToken> =
        NotificationTokenDeletionAdapter()

    private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseNotificationToken> =
        object : EntityDeleteOrUpdateAdapter<DatabaseNotificationToken>() {
            override fun createQuery(): String {
                return "UPDATE OR ABORT `DatabaseNotificationToken` SET `deviceId` = ?,`deviceToken` = ?,`appVersion` = ?,`status` = ?,`capabilitiesVersion` = ?,`id` = ? WHERE `id` = ?"
            }

            override fun bind(statement: SQLiteStatement, entity: DatabaseNotificationToken) {
                statement.bindText(1, entity.deviceId)
                statement.bindText(2, entity.deviceToken)
                val _tmpAppVersion: String? = entity.appVersion
                if (_tmpAppVersion == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpAppVersion)
                }
                statement.bindText(4, statusToDbValue(entity.status))
                statement.bindText(5, entity.capabilitiesVersion)
                statement.bindLong(6, entity.id.toLong())
                // Parameter 7 repeats id as the WHERE key, so the row matched is the one whose id
                // the entity already carries, and the SET writes that same id back.
                statement.bindLong(7, entity.id.toLong())
            }
        }

    /**
     * Writes one of two fixed spellings. A new status constant must be added both here and in
     * dbValueToStatus, or rows holding it cannot be read back.
     */
    private fun statusToDbValue(status: DeviceRegistrationStatus): String {
        return when (status) {
            DeviceRegistrationStatus.Unregistered -> "Unregistered"
            DeviceRegistrationStatus.Registered -> "Registered"
        }
    }

    /**
     * Inverse of statusToDbValue. Matching is exact and case-sensitive, so a stored value such as
     * "registered" throws IllegalArgumentException and makes find fail instead of returning a
     * default.
     */
    private fun dbValueToStatus(value: String): DeviceRegistrationStatus {
        return when (value) {
            "Unregistered" -> DeviceRegistrationStatus.Unregistered
            "Registered" -> DeviceRegistrationStatus.Registered
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }
    }

    override suspend fun insertAll(entities: List<DatabaseNotificationToken>): List<Long> =
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnIdsList(_connection, entities)
        }

    override suspend fun insert(notificationTokenEntity: DatabaseNotificationToken): Long =
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, notificationTokenEntity)
        }

    override suspend fun update(entry: DatabaseNotificationToken): Int =
        performSuspending(__db, false, true) { _connection ->
            updateAdapter.handle(_connection, entry)
        }

    override suspend fun find(): DatabaseNotificationToken? {
        // Reads only the row with id 1; LIMIT 1 caps the result at a single row.
        val _sql = "SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up by name on the prepared statement, and a missing
                // column throws before any row is read.
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
                val _columnIndexOfDeviceToken: Int = getColumnIndexOrThrow(_stmt, "deviceToken")
                val _columnIndexOfAppVersion: Int = getColumnIndexOrThrow(_stmt, "appVersion")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfCapabilitiesVersion: Int =
                    getColumnIndexOrThrow(_stmt, "capabilitiesVersion")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _result: DatabaseNotificationToken?
                if (_stmt.step()) {
                    // deviceId, deviceToken, status and capabilitiesVersion are read without a
                    // NULL check. appVersion is checked first, so a NULL there comes back as null.
                    val _tmpDeviceId: String = _stmt.getText(_columnIndexOfDeviceId)
                    val _tmpDeviceToken: String = _stmt.getText(_columnIndexOfDeviceToken)
                    val _tmpAppVersion: String? = if (_stmt.isNull(_columnIndexOfAppVersion)) {
                        null
                    } else {
                        _stmt.getText(_columnIndexOfAppVersion)
                    }
                    val _tmpStatus: DeviceRegistrationStatus =
                        dbValueToStatus(_stmt.getText(_columnIndexOfStatus))
                    val _tmpCapabilitiesVersion: String =
                        _stmt.getText(_columnIndexOfCapabilitiesVersion)
                    // The id column is read as Long and narrowed to Int for the entity, so a
                    // stored 1 comes back as 1.
                    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                    _result = DatabaseNotificationToken(
                        _tmpDeviceId,
                        _tmpDeviceToken,
                        _tmpAppVersion,
                        _tmpStatus,
                        _tmpCapabilitiesVersion,
                        _tmpId.toInt()
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or the
                // status conversion throws.
                _stmt.close()
            }
        }
    }

    /**
     * Changes only capabilitiesVersion on row 1 and never inserts. getTotalChangedRows gives 1
     * when that row exists and 0 when it does not, which tells the caller no token is stored yet.
     */
    override suspend fun updateCapabilitiesVersion(version: String): Int {
        val _sql = "UPDATE DatabaseNotificationToken SET capabilitiesVersion=? WHERE id=1"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, version)
                // step executes the UPDATE, which yields no rows; the change count is then read on
                // the same connection inside the same transaction.
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same pattern as updateCapabilitiesVersion, except the status is converted through
     * statusToDbValue before binding.
     */
    override suspend fun updateStatus(status: DeviceRegistrationStatus): Int {
        val _sql = "UPDATE DatabaseNotificationToken SET status=? WHERE id=1"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, statusToDbValue(status))
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {

        /**
         * No converter classes are listed; status is mapped to and from text by the private
         * functions above.
         */
        fun requiredConverters(): List<KClass<*>> = emptyList()

    }

}
