/*
 * Stores an integer "last shown" value per user, session and interval in private
 * SharedPreferences. Keys use SHA-256 hex ids, fall back to hashId per id, and map a null session
 * to "nosession". Reads move a value from the older hashId-only key to the new key when only the
 * old one exists. clearUser deletes both key forms by prefix. The context comes from the IoC
 * config on first preferences access, so a missing config fails at that first access rather than
 * at construction.
 */
package app.alrador

import android.content.Context
import androidx.core.content.edit
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import java.security.MessageDigest
import logging.LoggerFacade

/**
 * AlraDorStore (SharedPreferences-backed)
 *
 * Keys include a SHA-256 hash of userId and sessionId, falling back to a String.hashCode
 * based id when hashing fails. Namespace: `rc:last:u<uid>:s<sid>:m<mins>`.
 */
class AlraDorStore(
    private val ioc: CoreIoC,
    private val logger: LoggerFacade
) {
    /**
     * Lazy, so an absent config or null context throws IllegalArgumentException on first use of
     * prefs, not in the constructor.
     */
    private val context by lazy {
        ioc[CoreConfig::class.java]?.context
            ?: throw IllegalArgumentException("Please make sure to set context on ICoreConfig")
    }
    private val prefs by lazy { context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE) }

    /**
     * Key format before SHA-256 ids; it is used only to find values for migration in
     * getLastShownInterval.
     */
    private fun buildLegacyKey(userId: String, sessionId: String?, intervalMinutes: Int): String {
        val u = hashId(userId)
        val s = hashId(sessionId ?: "nosession")
        return KEY_PREFIX + "u$u:s$s:m$intervalMinutes"
    }

    /**
     * Each id falls back on its own, giving keys such as "rc:last:u<64 hex>:s<64 hex>:m15".
     */
    private fun buildKey(userId: String, sessionId: String?, intervalMinutes: Int): String {
        val uid = sha256OrNull(userId) ?: hashId(userId)
        val sid = sha256OrNull(sessionId ?: "nosession") ?: hashId(sessionId ?: "nosession")
        return KEY_PREFIX + "u$uid:s$sid:m$intervalMinutes"
    }

    // Lightweight stable hash (non-cryptographic) with deterministic format.
    private fun hashId(value: String): String {
        // toUInt reinterprets negative hash codes, so -1 gives "hffffffff" and 255 gives
        // "h000000ff", always "h" plus 8 hex digits.
        val raw = value.hashCode()
        val hex = raw.toUInt().toString(16).padStart(8, '0')
        return "h$hex"
    }

    private fun sha256OrNull(value: String): String? {
        return try {
            val md = MessageDigest.getInstance("SHA-256")
            val bytes = md.digest(value.toByteArray(Charsets.UTF_8))
            bytes.toHex()
        } catch (_: Throwable) {
            null
        }
    }

    private fun ByteArray.toHex(): String {
        val hexChars = "0123456789abcdef".toCharArray()
        val out = CharArray(size * 2)
        var i = 0
        for (b in this) {
            // The mask stops sign extension, so byte -1 becomes 255 and prints "ff"; a 32-byte
            // digest yields 64 characters.
            val v = b.toInt() and 0xFF
            out[i++] = hexChars[v ushr 4]
            out[i++] = hexChars[v and 0x0F]
        }
        return String(out)
    }

    /**
     * The trailing colon ends the id, so one user's prefix cannot match a key whose id merely
     * starts with the same characters.
     */
    private fun userPrefix(userId: String): String {
        val u = hashId(userId)
        return KEY_PREFIX + "u$u:"
    }

    private fun hashedUserPrefix(userId: String): String {
        val uid = sha256OrNull(userId) ?: hashId(userId)
        return KEY_PREFIX + "u$uid:"
    }

    /**
     * Clears all stored keys for a specific [userId]. Other users' data remain intact.
     */
    fun clearUser(userId: String) {
        // Both prefixes are checked so legacy keys not yet migrated are deleted as well.
        val newPrefix = hashedUserPrefix(userId)
        val oldPrefix = userPrefix(userId)
        val toRemove = prefs.all.keys.filter { it.startsWith(newPrefix) || it.startsWith(oldPrefix) }
        prefs.edit {
            toRemove.forEach { remove(it) }
        }
    }

    fun getLastShownInterval(
        userId: String, sessionId: String?, intervalMinutes: Int
    ): Int {
        // -1 is also the "nothing stored" result, so a stored -1 cannot be told apart from a
        // missing value.
        if (intervalMinutes <= 0) {
            logger.log(
                TAG, "getLastShownInterval called with invalid intervalMinutes=$intervalMinutes"
            )
            return -1
        }
        val key = buildKey(userId, sessionId, intervalMinutes)
        val v = prefs.getInt(key, -1)
        if (v != -1) return v

        // Fallback: migrate legacy key (hashCode-based ids) if present
        val legacyKey = buildLegacyKey(userId, sessionId, intervalMinutes)
        val legacy = prefs.getInt(legacyKey, -1)
        // The legacy value is removed and rewritten under the new key in one edit, so later reads
        // hit the new key directly.
        if (legacy != -1) {
            prefs.edit {
                remove(legacyKey)
                putInt(key, legacy)
            }
            return legacy
        }
        return -1
    }

    fun setLastShownInterval(
        userId: String, sessionId: String?, intervalMinutes: Int, lastShown: Int
    ) {
        // A non-positive interval is only logged, and nothing is written.
        if (intervalMinutes <= 0) {
            logger.log(
                TAG, "Ignored setLastShownInterval with intervalMinutes=$intervalMinutes"
            )
            return
        }
        val key = buildKey(userId, sessionId, intervalMinutes)
        prefs.edit { putInt(key, lastShown) }
    }

    companion object {
        private const val TAG = "RGPrefs"
        private const val STORE_NAME = "RGAlraDorStorage"
        private const val KEY_PREFIX = "rc:last:"
    }
}
