package com.salesforce.android.smi.database

/**
 * The device's push registration token and whether the service has registered it.
 */
interface DeviceRegistrationStore {
    /**
     * Stores [newTokenValue]; without [refresh] nothing is written when it is already stored.
     * Returns the stored token.
     */
    suspend fun saveFcmToken(newTokenValue: String? = null, refresh: Boolean = false): String?

    suspend fun updateStatusRegistered(): String?

    suspend fun updateCapabilityVersion(): String?

    /**
     * The token while the service has not registered it, else null.
     */
    suspend fun readUnregistered(): String?
}
