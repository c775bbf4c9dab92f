/*
 * Stores one login session per product key in a private SharedPreferences file, encrypting the
 * session id, auth token and login token separately. save encrypts each value with its own new
 * cipher and stores that cipher's IV beside it, under the value's key plus "_iv". get reads the
 * values back through readEncryptedValue and rebuilds a RefreshableSession. Every key is the
 * product key plus a fixed suffix, which is how getProductKeys recovers product keys by scanning
 * the file. The context and preferences resolve lazily, so the core config must have its context
 * set before the first storage call.
 */
package app.session.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import coreconfig.ICoreConfig as CoreConfig2
import app.crypto.CipherProvider
import app.crypto.CipherTransform
import app.crypto.KeyProvider
import app.ioc.CoreIoC
import app.session.RefreshableSession
import app.session.Token
import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences
import java.util.Date

class AccountSessionStorage(
    private val coreIoC: CoreIoC,
    private val cryptographer: CipherTransform,
    private val keyProvider: KeyProvider,
    private val cipherProvider: CipherProvider,
    private val inactivityManager: LocalSessionPreferences
): PermitTracker{
    companion object

    /**
     * Resolved on first use. A missing config or a null context throws IllegalArgumentException at
     * that point, not when the object is constructed.
     */
    private val context: Context by lazy {
        val coreConfig = coreIoC.resolve(CoreConfig2::class.java)
        coreConfig?.context ?: throw IllegalArgumentException("Please make sure to setContext on ICoreConfig")
    }

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "AccountSessionStorage",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Decrypts the string stored under key, using the IV stored under key plus "_iv". It returns
     * null when nothing is stored. If decrypt returns null, the whole preference file is cleared,
     * which removes every product's session, not just this key.
     */
    private fun readEncryptedValue(key: String): String? {
        val secretKey = keyProvider.getKey(false, key)
        val encryptedValue = preferences.getString(key, null)
            ?: return null

        val iv = preferences.getString("${key}_iv", null)
        val decryptCipher = cipherProvider.createDecryptCipher(secretKey, iv)
        val decrypted = cryptographer.decrypt(decryptCipher, encryptedValue)

        if (decrypted == null) {
            preferences.edit {
                clear()
            }
        }

        return decrypted
    }

    /**
     * Example: product key "shop" gives "shop-auth-token-key". The other key builders below follow
     * the same pattern with their own suffix.
     */
    private fun authTokenKey(productKey: String): String {
        return String.format("%s-auth-token-key", productKey)
    }

    private fun loginTokenKey(productKey: String): String {
        return String.format("%s-login-token-key", productKey)
    }

    private fun serverCreatedKey(productKey: String): String {
        return String.format("%s-server-created-key", productKey)
    }

    private fun sessionIdKey(productKey: String): String {
        return String.format("%s-session-id-key", productKey)
    }

    /**
     * Deletes every entry that save can write for the product, IVs included, in one synchronous
     * commit. It then clears the product's record in the inactivity preferences.
     */
    override fun remove(productKey: String) {
        val sessionIdKey = sessionIdKey(productKey)
        val authTokenKey = authTokenKey(productKey)
        val loginTokenKey = loginTokenKey(productKey)
        val serverCreatedKey = serverCreatedKey(productKey)

        preferences.edit(commit = true) {
            remove(sessionIdKey)
            remove("${sessionIdKey}_iv")
            remove(authTokenKey)
            remove("${authTokenKey}_iv")
            remove(loginTokenKey)
            remove("${loginTokenKey}_iv")
            remove(serverCreatedKey)
        }

        inactivityManager.remove(productKey)
    }

    override fun save(productKey: String, session: RefreshableSession) {
        val sessionIdKey = sessionIdKey(productKey)
        val authTokenKey = authTokenKey(productKey)
        val loginTokenKey = loginTokenKey(productKey)
        val serverCreatedKey = serverCreatedKey(productKey)

        // save passes true to getKey, while readEncryptedValue passes false. Each value gets its
        // own key name and so its own secret key.
        val sessionIdSecretKey = keyProvider.getKey(true, sessionIdKey)
        val authTokenSecretKey = keyProvider.getKey(true, authTokenKey)
        val loginTokenSecretKey = keyProvider.getKey(true, loginTokenKey)

        preferences.edit(commit = true) {
            // If createEncryptCipher returns null, no IV entry is written for this value and the
            // null cipher is still passed to encrypt.
            val sessionIdKeyCipher = cipherProvider.createEncryptCipher(sessionIdSecretKey)
            sessionIdKeyCipher?.let { putString("${sessionIdKey}_iv", Base64.encodeToString(it.iv, Base64.DEFAULT)) }
            putString(sessionIdKey, cryptographer.encrypt(sessionIdKeyCipher, session.sessionId))

            val authTokenKeyCipher = cipherProvider.createEncryptCipher(authTokenSecretKey)
            authTokenKeyCipher?.let { putString("${authTokenKey}_iv", Base64.encodeToString(it.iv, Base64.DEFAULT)) }
            putString(authTokenKey, cryptographer.encrypt(authTokenKeyCipher, session.authToken.jwt))

            val loginTokenKeyCipher = cipherProvider.createEncryptCipher(loginTokenSecretKey)
            loginTokenKeyCipher?.let { putString("${loginTokenKey}_iv", Base64.encodeToString(it.iv, Base64.DEFAULT)) }
            putString(loginTokenKey, cryptographer.encrypt(loginTokenKeyCipher, session.loginToken.jwt))

            // The creation date is stored unencrypted, as epoch milliseconds. A null date removes
            // any earlier value, so a later get returns null for it.
            val serverCreated = session.serverCreated
            if (serverCreated == null) {
                remove(serverCreatedKey)
            } else {
                putLong(serverCreatedKey, serverCreated.time)
            }
        }
    }

    /**
     * Only session-id entries match, because IV keys end in "_iv". Example: "shop-session-id-key"
     * yields "shop", while "shop-session-id-key_iv" is skipped.
     */
    override fun getProductKeys(): List<String> {
        return  preferences.all.keys.filter { it.endsWith("-session-id-key") }.map { it.removeSuffix("-session-id-key") }
    }

    /**
     * Returns null as soon as any of the three encrypted values is missing or fails to decrypt. A
     * decryption failure may also have wiped the whole file.
     */
    override fun get(productKey: String): RefreshableSession? {
        val sessionIdKey = sessionIdKey(productKey)
        val authTokenKey = authTokenKey(productKey)
        val loginTokenKey = loginTokenKey(productKey)
        val serverCreatedKey = serverCreatedKey(productKey)

        // Does the session exists.
        val sessionId = readEncryptedValue(sessionIdKey)
            ?: return null

        val authToken = readEncryptedValue(authTokenKey)
            ?: return null

        val loginToken = readEncryptedValue(loginTokenKey)
            ?: return null

        // contains is checked first because getLong would otherwise turn a missing date into epoch
        // zero.
        val serverCreated = if (preferences.contains(serverCreatedKey)) Date(preferences.getLong(serverCreatedKey, 0L)) else null

        return RefreshableSession(
            sessionId,
            Token(authToken),
            Token(loginToken),
            serverCreated
        )
    }
}
