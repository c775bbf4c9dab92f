/*
 * Calls WalletModule through the React Native bridge against a local WalletServer. The account
 * side is replaced by a java.lang.reflect.Proxy of AccountApi that serves a Session for
 * SignedIn.token. start seeds the server with a session, a CASH account of 120.50 and one free
 * bet, signs in with the same token, and only then calls initialize. ServiceLocator.instance is
 * shared by the whole process, so signIn swaps in this class's proxy only when the registered
 * AccountApi is not already one. The proxy reads the token on each call, so a later signIn(null)
 * takes effect without re-registering.
 */
package com.cylanix.core.libs.wallet.react

import api.AccountApi
import app.endpoint.DefaultEndpointConfigSource
import app.api.CoreApiIdentities
import app.ioc.ServiceLocator
import app.user.Session
import com.cylanix.skillgames.MainApplication
import com.facebook.react.bridge.ReadableArray
import com.pelvenor.PxTestHost
import kotlinx.coroutines.CompletableDeferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.HostReactContext
import start.JsValues
import start.RnHost
import stubs.servers.wallet.WalletServer
import java.lang.reflect.Proxy
import java.util.Date

/** WalletModule as JS calls it: balances and free bets from the wallet backend, for the signed-in player. */
@RunWith(RobolectricTestRunner::class)
class WalletModuleTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val server = WalletServer()
    private val react = HostReactContext(app, app.reactPackages)

    /**
     * args is JSON array text parsed into JS values; the default passes no arguments.
     */
    private fun call(method: String, args: String = "[]") = RnHost.call(react, "WalletModule", method, JsValues.parseArgs(args))

    /** The player signed in on the account side: the account facade hands the wallet this session. */
    private fun signIn(token: String?) {
        val ioc = ServiceLocator.instance
        // Set before the check below, so an already-registered proxy of this class serves the new
        // token too.
        SignedIn.token = token
        // Another test in this sandbox may have left its own account in the process-wide container: this test's replaces it.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }.get(ioc) as MutableMap<*, *>
        // Passes only for a proxy whose handler lambda is declared in this test class; null or any
        // other implementation fails and gets replaced.
        if (ioc.get(AccountApi::class.java)?.let { Proxy.isProxyClass(it.javaClass) && Proxy.getInvocationHandler(it).javaClass.enclosingClass == javaClass } != true) {
            services.remove(AccountApi::class.java)
            // Any method other than getSessionAsync fails the require; getSessionAsync returns an
            // already-completed deferred holding the session, or null when no token is set.
            ioc.register(AccountApi::class.java, Proxy.newProxyInstance(AccountApi::class.java.classLoader, arrayOf(AccountApi::class.java)) { _, method, _ ->
                require(method.name == "getSessionAsync") { "not used by the wallet: ${method.name}" }
                CompletableDeferred(SignedIn.token?.let { SignedIn.session(it) })
            })
        }
    }

    private object SignedIn {
        /**
         * Volatile because the proxy may read it on a thread other than the test's.
         */
        @Volatile var token: String? = null
        fun session(token: String) = object : Session {
            override val sessionId = "s-1"
            override val token = token
            // Expires 600000 ms, ten minutes, after the session object is made.
            override val expires = Date(System.currentTimeMillis() + 600_000)
            override val loginExpires = expires
            override val userId = "player-1"
            override val product = "skilledGames"
            override val region = "NJ"
        }
    }

    @Before
    fun start() {
        PxTestHost.context(app)
        RnHost.call(react, "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"NJ"},"environment":{"type":"custom","api":"${server.baseUrl}","web":"${server.baseUrl}"},"clientAuthToken":"client-1"}]"""))
        // Skipped when identities are already in the shared locator from an earlier test.
        if (ServiceLocator.instance.get(CoreApiIdentities::class.java) == null) DefaultEndpointConfigSource.getInstance().initialize()
        server.startSession("tok-1", "player-1")
        server.openAccount("player-1", "CASH", "USD", "120.50")
        server.grantFreeBet("player-1", "5", "USD", "Free bet on skill games", "2027-01-31T00:00:00Z",
            listOf(WalletServer.Rule("product", "in", listOf("skilledGames"))))
        signIn("tok-1")
        // Called after sign-in and server seeding, once per test.
        call("initialize")
    }

    @After
    fun stop() = server.close()

    @Test
    fun `JS gets the signed-in player's balances and free bets from the wallet backend`() {
        val balances = call("getBalancesAsync").value as ReadableArray
        // Only one account was opened, so exactly one balance comes back.
        assertEquals(1, balances.size())
        assertEquals("CASH", balances.getMap(0)!!.getString("accountType"))
        // The server's "120.50" arrives as the double 120.5, compared within 0.001.
        assertEquals(120.5, balances.getMap(0)!!.getDouble("balance"), 0.001)

        val freeBets = call("getFreeBetsAsync").value as ReadableArray
        val bet = freeBets.getMap(0)!!
        assertEquals(5.0, bet.getDouble("balance"), 0.001)
        assertEquals("product", bet.getArray("contextRules")!!.getMap(0)!!.getString("operandName"))

        // A later call sees the backend's current state.
        server.credit("player-1", "CASH", "-20.50")
        // 120.50 - 20.50 = 100.0; the next call returns the changed figure rather than the earlier
        // one.
        assertEquals(100.0, (call("getBalancesAsync").value as ReadableArray).getMap(0)!!.getDouble("balance"), 0.001)
    }

    @Test
    fun `without a session the backend refuses and JS gets null`() {
        // With a null token the proxy's session is null.
        signIn(null)
        assertNull(call("getBalancesAsync").value)
        assertNull(call("getFreeBetsAsync").value)
    }

    @Test
    fun `a casino domain without its brand rejects the call`() {
        val outcome = call("getDynamicBalancesAsync", """[["playable"], {"product":"casino","region":"nj"}]""")
        // The call settles with an error rather than a value.
        assertTrue(outcome.settled)
        assertTrue(JsValues.toJson(outcome.error).contains("Missing expected property brand in AppDomain"))
    }

    @Test
    fun `while the backend is down JS gets null, and an empty context list never reaches it`() {
        // While down, the server fails the requests it gets.
        server.down = true
        assertNull(call("getBalancesAsync").value)
        // Request count before the call, to show the call below adds none.
        val before = server.requests.size
        // The context list "" and null leaves nothing to ask for, so an empty array comes back and
        // the count stays unchanged.
        assertEquals(0, (call("getDynamicBalancesAsync", """[["", null], null]""").value as ReadableArray).size())
        assertEquals(before, server.requests.size)
    }
}
