/*
 * Besides forwarding the generic insert and update, adds find, which takes no key and returns a
 * single nullable token row. It also adds two targeted updates, one for the capabilities version
 * and one for the registration status, each returning an Int.
 */
package com.salesforce.android.smi.database.room.dao

import com.salesforce.android.smi.network.data.model.DeviceRegistrationStatus
import records.DatabaseNotificationToken

/**
 * Abstract DAO of DeviceRegistrationDao; the generated NotificationTokenDao implements it.
 */
abstract class DeviceRegistrationDao : UpsertBaseDao<DatabaseNotificationToken>() {
    abstract override suspend fun insertAll(entities: List<DatabaseNotificationToken>): List<Long>
    abstract suspend fun insert(notificationTokenEntity: DatabaseNotificationToken): Long
    abstract suspend fun update(entry: DatabaseNotificationToken): Int
    abstract suspend fun find(): DatabaseNotificationToken?
    abstract suspend fun updateCapabilitiesVersion(version: String): Int
    abstract suspend fun updateStatus(status: DeviceRegistrationStatus): Int
    override suspend fun insertItem(item: DatabaseNotificationToken): Long = insert(item)
    override suspend fun updateItem(item: DatabaseNotificationToken): Int = update(item)
}
