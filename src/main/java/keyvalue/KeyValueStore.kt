package keyvalue

import android.content.SharedPreferences

/** Persistent key-value pairs: reads, and writes through an editor. */
interface KeyValueStore {
    fun getString(key: String, defaultValue: String?): String?
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun edit(): SharedPreferences.Editor
}
