/*
 * Builds AccountSessionStorage on a ServiceLocator that CoreConfig fills with a Config aimed at a
 * local AccountServer. The key provider and the cipher provider share one AES spec instance. The
 * tests read the "AccountSessionStorage" shared preferences directly to check three things: no
 * stored value contains the token text in the clear, the product key list follows save and remove,
 * and one value that fails to decrypt wipes the whole store. DeviceKeyStore.install runs first in
 * setUp, before anything that needs keys is built.
 */
package app.session.storage

import android.content.Context
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.crypto.AndroidAesSpec
import app.crypto.CipherProvider
import app.crypto.CipherTextCodec
import app.crypto.KeyStoreKeyProvider
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.session.RefreshableSession
import app.session.Token
import com.cylanix.core.libs.accountsession.store.SharedPrefsInactivityManager
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.config.contract.CasinoBrand
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.account.AccountServer
import stubs.servers.phoneauth.DeviceKeyStore
import java.util.Date

/**
 * The session store of the account library: each product's session is kept encrypted with keys
 * of the Keystore (the host's software stand-in for it) in shared preferences.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSessionStorageTest {
    private val ioc: CoreIoC = ServiceLocator()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Started when the test instance is constructed and closed in tearDown.
     */
    private val server = AccountServer().start()
    private lateinit var storage: AccountSessionStorage

    @Before
    fun setUp() {
        // Must come before CoreConfig and the key and cipher providers are set up.
        DeviceKeyStore.install()
        // Dispatchers.Unconfined starts coroutines at once on the calling thread, so work launched
        // during setup begins before the tests run.
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(this@AccountSessionStorageTest.context)
            // The api base URL points at the local AccountServer.
            registerBridge(Config(AppDomain2.Casino("nj", CasinoBrand.CylaNix), "t", Environment2.Custom(api = server.baseUrl, web = "http://127.0.0.1"), "1.0"))
        }
        val spec = AndroidAesSpec()
        storage = AccountSessionStorage(ioc, CipherTextCodec(), KeyStoreKeyProvider(spec), CipherProvider(spec), SharedPrefsInactivityManager(ioc))
    }

    @After
    fun tearDown() = server.close()

    /** A session as the backend issues it: its login token and a matching auth token. */
    private fun issuedSession(name: String): RefreshableSession {
        server.addUser(name, "pw")
        // The !! fails the test if the server refuses the login.
        val login = server.login(name, "pw")!!
        // Both tokens are built from the same login result. The fixed Date keeps equality with the
        // session read back deterministic.
        return RefreshableSession("session-of-$name", Token(login), Token(login), Date(1_700_000_000_000))
    }

    @Test
    fun sessionIsStoredEncryptedAndReadBack() {
        val session = issuedSession("ann")

        storage.save("session-casino", session)

        val stored = context.getSharedPreferences("AccountSessionStorage", Context.MODE_PRIVATE).all
        // Proves the values are stored encrypted: no stored value contains the raw jwt.
        assertFalse(stored.values.any { it.toString().contains(session.loginToken.jwt) })
        // Each token value sits under product-key plus a token suffix, and its IV sits under the
        // same name plus _iv.
        assertTrue(stored.keys.contains("session-casino-login-token-key_iv"))
        // The session read back must be equal to the one saved, field by field.
        assertEquals(session, storage.get("session-casino"))
        assertEquals(listOf("session-casino"), storage.getProductKeys())
        assertNull(storage.get("session-dfs"))
    }

    @Test
    fun removeForgetsTheSession() {
        storage.save("session-casino", issuedSession("bob"))

        storage.remove("session-casino")

        assertNull(storage.get("session-casino"))
        assertEquals(emptyList<String>(), storage.getProductKeys())
    }

    @Test
    fun valueThatNoLongerDecryptsDropsEveryStoredSession() {
        storage.save("session-casino", issuedSession("cy"))
        storage.save("session-dfs", issuedSession("dee"))
        val prefs = context.getSharedPreferences("AccountSessionStorage", Context.MODE_PRIVATE)
        // Replaces the casino session's stored auth token with text that this storage never
        // encrypted.
        prefs.edit().putString("session-casino-auth-token-key", "bm55WUThB4C1mDMcDP==").commit()

        // The failed decryption clears the store, so the dfs session, which was never touched, is
        // gone too.
        assertNull(storage.get("session-casino"))
        assertNull(storage.get("session-dfs"))
        // Every key is removed, the IV entries included.
        assertTrue(prefs.all.isEmpty())
    }
}
