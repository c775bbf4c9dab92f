/*
 * Persists at most one pending Venmo request as a JSON string in private SharedPreferences,
 * running every read and write on the IO dispatcher. Saving replaces any earlier request, and
 * clearing removes it so a later get returns null.
 */
package com.cylanix.core.libs.wallet.braintree.venmo

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VenmoPendingRequestPrefsStorage(
    private val context: Context,
) {
    /**
     * The file is named after the class's simple name and is opened on first use.
     */
    private val prefs by lazy { context.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE) }

    suspend fun savePendingRequest(requestJson: String) = withContext(Dispatchers.IO) {
        // The androidx edit helper applies asynchronously by default, so the disk write may finish
        // after this call returns.
        prefs.edit {
            putString(KEY_PENDING_REQUEST, requestJson)
        }
    }

    suspend fun getPendingRequest(): String? = withContext(Dispatchers.IO) {
        prefs.getString(KEY_PENDING_REQUEST, null)
    }

    suspend fun clearPendingRequest() = withContext(Dispatchers.IO) {
        prefs.edit {
            remove(KEY_PENDING_REQUEST)
        }
    }

    private companion object {
        private const val KEY_PENDING_REQUEST = "pending_request"
    }
}
