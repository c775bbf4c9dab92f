/*
 * Passes each store call straight to one SharedPreferences instance.
 */
package keyvalue

import android.content.SharedPreferences

/** A KeyValueStore kept in shared preferences. */
class KeyValueStoreImpl(private val preferences: SharedPreferences) : KeyValueStore {
    override fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
    /**
     * Writes land only once the caller applies or commits this editor.
     */
    override fun edit(): SharedPreferences.Editor = preferences.edit()
}
