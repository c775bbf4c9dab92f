package com.cylanix.core.libs.accountsession.store

import android.content.Context
import android.content.SharedPreferences
import coreconfig.ICoreConfig
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import kotlin.math.max

/**
 * Implementation of LocalSessionPreferences to be used in application.
 * Stores the last activity timestamps in shared preferences.
 */
class SharedPrefsInactivityManager internal constructor(
    private val coreIoC: CoreIoC = ServiceLocator.instance,
    private val sharedPreferences: Lazy<SharedPreferences> =
        lazy { loadSharedPreferences(coreIoC) },
) : LocalSessionPreferences {
    companion object {

        /**
         * Built lazily on first access, so a context must be set on ICoreConfig by then, or the
         * first preference read or write throws.
         */
        val instance: SharedPrefsInactivityManager by lazy { createDefaultInstance() }
        private fun loadSharedPreferences(coreIoC: CoreIoC): SharedPreferences {
            // Throws IllegalArgumentException when ICoreConfig or its context is missing. Because
            // the preferences are Lazy, this happens on first use, not at construction.
            val context = coreIoC.get(ICoreConfig::class.java)?.context
                ?: throw IllegalArgumentException("Please make sure to set context on ICoreConfig")
            return context.getSharedPreferences("InactivityManagerStore", Context.MODE_PRIVATE)
        }

        private fun createDefaultInstance() =
            SharedPrefsInactivityManager()
    }

    /**
     * Deletes the last recorded activity timestamp for a given key
     *
     * @param productKey a means of identifying a product or service.
     */
    override fun remove(productKey: String) {
        // commit() writes synchronously, so a read right after this sees the key gone.
        with(sharedPreferences.value.edit()) {
            remove(productKey)
            commit()
        }
    }

    /**
     * Stores the current read from wall clock as activity timestamp for passed in `productKey`.
     *
     * @param productKey a means of identifying a product or service.
     */
    override fun clear(productKey: String) {
        with(sharedPreferences.value.edit()) {
            // Stores the current wall-clock time. putExpiry and getExpiry measure elapsed time
            // from this value.
            putLong(productKey, System.currentTimeMillis())
            commit()
        }
    }

    /**
     * Checks whether the last recorded activity for the given productKey is still within the allowed time.
     *
     * @param productKey a means of identifying a product or service.
     * @param expiryMillis maximum allowed time in milliseconds since the last recorded activity
     *
     * @return true if no activity was recorded for productKey, or the recorded one has not expired yet
     */
    override fun putExpiry(productKey: String, expiryMillis: Long): Boolean {
        // A key that was never recorded, or was removed, counts as not expired.
        if (!sharedPreferences.value.contains(productKey)) {
            return true
        }

        val lastActivityTimestamp = sharedPreferences.value.getLong(productKey, 0)
        val now = System.currentTimeMillis()

        // The limit is inclusive. Stored 1000, now 4000, expiryMillis 3000 gives 3000 <= 3000, so
        // true. If the clock is set back, the difference is negative and the result is also true.
        return (now - lastActivityTimestamp) <= expiryMillis
    }

    /**
     * Returns the number of seconds since the last recorded activity.
     *
     * @param productKey a means of identifying a product or service.
     *
     * @return null if no last recorded timestamp
     */
    override fun getExpiry(productKey: String): Long? {
        if (!sharedPreferences.value.contains(productKey)) {
            return null
        }

        val lastActivityTimestamp = sharedPreferences.value.getLong(productKey, 0)
        val now = System.currentTimeMillis()
        val timeSinceActivityMS = now - lastActivityTimestamp

        // Integer division truncates, so 2999 ms gives 2. A negative difference caused by a clock
        // set back is clamped to 0.
        return max(0L, timeSinceActivityMS / 1000)
    }
}
