package com.telrofen.welcome_obf

import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom
import kotlinx.coroutines.runBlocking
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Keeps the SQLCipher passphrase: 32 random bytes made on first use, stored in [prefs] encrypted
 * with the AEAD of [aeadProvider]. Each call returns a fresh copy the caller may wipe.
 */
internal class SqlCipherKeyManager(
    private val prefs: SharedPreferences,
    private val aeadProvider: KeystoreAeadProvider,
) {
    private val lock = Any()

    fun getPassphrase(): ByteArray = synchronized(lock) {
        val aead = runBlocking { aeadProvider.aead() }
        val stored = prefs.getString(PASSPHRASE_KEY, null)
        if (stored != null) {
            try {
                return aead.decrypt(Base64.decode(stored, Base64.NO_WRAP), ASSOCIATED_DATA)
            } catch (e: Exception) {
                // A passphrase that no longer decrypts is replaced; the database made with it
                // can't be opened any more either.
                Log.Shared.warn(e, "SqlCipherKeyManager: stored passphrase unreadable — generating a new one")
            }
        }
        val passphrase = ByteArray(32).also { SecureRandom().nextBytes(it) }
        prefs.edit()
            .putString(PASSPHRASE_KEY, Base64.encodeToString(aead.encrypt(passphrase, ASSOCIATED_DATA), Base64.NO_WRAP))
            .commit()
        passphrase
    }

    /** Open-helper factory for Room that opens the databases with the passphrase. */
    fun createOpenHelperFactory(): SupportOpenHelperFactory = SupportOpenHelperFactory(getPassphrase())

    companion object {
        private const val PASSPHRASE_KEY = "sqlcipher_passphrase"
        private val ASSOCIATED_DATA = "incode-sqlcipher-v1".toByteArray(Charsets.UTF_8)
    }
}
