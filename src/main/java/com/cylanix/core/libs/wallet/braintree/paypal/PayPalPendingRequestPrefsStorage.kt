/*
 * Stores a single pending PayPal request JSON string in a private SharedPreferences file named
 * after this class. Saving, reading and clearing all run on Dispatchers.IO.
 */
package com.cylanix.core.libs.wallet.braintree.paypal

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayPalPendingRequestPrefsStorage(private val context: Context) {
    /**
     * The file is opened lazily on first use, which happens inside the IO context.
     */
    private val preferences by lazy {
        context.getSharedPreferences(PayPalPendingRequestPrefsStorage::class.java.simpleName, Context.MODE_PRIVATE)
    }

    suspend fun clearPendingRequest() = withContext(Dispatchers.IO) {
        val editor = preferences.edit()
        editor.remove(PENDING_REQUEST_KEY)
        // apply updates memory at once and writes to disk in the background, so a later read sees
        // the change.
        editor.apply()
    }

    suspend fun getPendingRequest(): String? = withContext(Dispatchers.IO) {
        preferences.getString(PENDING_REQUEST_KEY, null)
    }

    suspend fun savePendingRequest(requestJson: String) = withContext(Dispatchers.IO) {
        val editor = preferences.edit()
        editor.putString(PENDING_REQUEST_KEY, requestJson)
        editor.apply()
    }

    private companion object {
        private const val PENDING_REQUEST_KEY = "pending_request"
    }
}
