/*
 * Keeps the device's push token record in the database through the registration DAO and mirrors
 * the last record read or written in the companion cache. Public calls write through saveForce or
 * the DAO update methods and then return the token. Reads go through readWithCache, which falls
 * back to forceRead when the cache is empty. forceRead reloads from the database and seeds a
 * record when none exists. A DAO that cannot be opened becomes null, so the DAO calls are skipped
 * instead of throwing.
 */
package com.salesforce.android.smi.database.storage

import android.content.Context
import com.salesforce.android.smi.database.DeviceRegistrationStore
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.database.room.dao.DeviceRegistrationDao
import com.salesforce.android.smi.network.data.model.Device
import com.salesforce.android.smi.network.data.model.DeviceRegistrationStatus
import records.DatabaseNotificationToken
import platform.SdkInfo

/**
 * Datastore for the device's FCM registration token and its registration state.
 *
 * The last token read or saved is kept in a cache shared by all instances.
 */
internal class InternalDeviceRegistrationStore private constructor(
    private val appContext: Context,
    private val device: Device
) : DeviceRegistrationStore {

    /**
     * With refresh true the record is written unconditionally. Otherwise save first compares it
     * with the stored record and skips the write when the token and device id already match. A
     * null token is stored through orEmpty().
     */
    override suspend fun saveFcmToken(newTokenValue: String?, refresh: Boolean) =
        DatabaseNotificationToken(
            device.deviceId,
            newTokenValue.orEmpty()
        ).run {
            if (refresh) {
                saveForce(this)
            } else {
                save(this)
            }
        }

    override suspend fun updateStatusRegistered() =
        getRegistrationDao()?.updateStatus(DeviceRegistrationStatus.Registered).run {
            forceRead()
        }.deviceToken

    override suspend fun updateCapabilityVersion() = getRegistrationDao()?.updateCapabilitiesVersion(
        SdkInfo.INSTANCE.getCapabilitiesVersion()
    ).run {
        forceRead()
    }.deviceToken

    /**
     * Returns the token unless its capabilities version is current and its status is not
     * Unregistered; for example, a current-version Registered record gives null.
     */
    override suspend fun readUnregistered() =
        readWithCache(DeviceRegistrationStatus.Unregistered)?.deviceToken

    private suspend fun forceRead(): DatabaseNotificationToken =
        getRegistrationDao()?.find().run {
            when (this) {
                // Nothing stored: save a token and build the record from it
                null -> {
                    DatabaseNotificationToken(
                        deviceId = device.deviceId,
                        deviceToken = saveFcmToken(
                            refresh = true
                        ).orEmpty()
                    )
                }
                else -> {
                    this
                }
            }.also {
                cachedRegistration = it
            }
        }

    private suspend fun readWithCache(invalidateStatus: DeviceRegistrationStatus?) =
        (
            cachedRegistration ?: forceRead()
            ).let { databaseNotificationToken ->
            when {
                invalidateStatus == null -> {
                    databaseNotificationToken
                }

                /*
                 * No result when the token already has the current capabilities version
                 * but its status differs from the requested one
                 */

                databaseNotificationToken.capabilitiesVersion == SdkInfo.INSTANCE.getCapabilitiesVersion() &&
                    databaseNotificationToken.status != invalidateStatus -> {
                    null
                }
                else -> {
                    databaseNotificationToken
                }
            }
        }

    private suspend fun save(databaseNotificationToken: DatabaseNotificationToken) =
        forceRead().let {
            if (
                it.deviceToken ==
                databaseNotificationToken.deviceToken &&
                it.deviceId ==
                databaseNotificationToken.deviceId
            ) {
                return@let (databaseNotificationToken.deviceToken)
            }
            saveForce(databaseNotificationToken)
        }

    private suspend fun saveForce(databaseNotificationToken: DatabaseNotificationToken) =
        getRegistrationDao()?.save(databaseNotificationToken)?.let {
            // A row id of -1 from the DAO is treated as a failed save.
            if (it == -1L) {
                throw Exception("Unknown error occurred saving FCM token")
            }
        }.run {
            return@run (
                databaseNotificationToken.deviceToken
                ).also { cachedRegistration = databaseNotificationToken }
        }

    private fun getDatabase() = CoreDatabase.getInstance(appContext)

    private fun getRegistrationDao(): DeviceRegistrationDao? = try {
        getDatabase().deviceRegistrationDao()
    } catch (e: Exception) {
        null
    }

    companion object {

        fun create(
            context: Context,
            device: Device
        ) = InternalDeviceRegistrationStore(context, device)

        private var cachedRegistration: DatabaseNotificationToken? = null

        /**
         * Lets other code replace or clear the shared cache; passing null makes the next
         * readWithCache reload from the database.
         */
        fun cacheRegistration(databaseNotificationToken: DatabaseNotificationToken?) {
            cachedRegistration = databaseNotificationToken
        }
    }
}
