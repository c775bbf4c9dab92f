/*
 * Builds the wallet's backend reads on a private ServiceLocator, not the shared one. CoreConfig
 * registers a config pointing at a local WalletServer, DefaultEndpointConfigSource adds the
 * endpoints, and a Proxy of AccountApi hands out a Session for sessionToken. Requests pass through
 * an OkHttpClient with AuthInterceptor and VersionHeaderInterceptor, wrapped by
 * ApiIdentitiesProvider and used by both use cases. Kotlin runs the init block and property
 * initializers in declaration order, so the locator is filled before client, api and the use cases
 * are built. The server records each request in requests, which the tests read for the token and
 * query.
 */
package com.cylanix.core.libs.wallet.usecase

import api.AccountApi
import app.api.CoreApiIdentities
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import app.user.Session
import com.cylanix.core.libs.wallet.network.ApiIdentitiesProvider
import com.cylanix.core.libs.wallet.network.AuthInterceptor
import com.cylanix.core.libs.wallet.network.VersionHeaderInterceptor
import com.cylanix.coremodules.config.CoreConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.servers.wallet.WalletServer
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Date

/**
 * The wallet's reads of its backend (balances, dynamic balances, free bets) through its own interceptors: the
 * signed-in player's session token and the wallet's identity headers go with each request; failures give null.
 */
@RunWith(RobolectricTestRunner::class)
class WalletBackendTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = WalletServer()
    /**
     * A fresh locator per test instance, so nothing is shared with other tests' registrations.
     */
    private val ioc = ServiceLocator()
    /**
     * The proxy reads this on each getSessionAsync, so a test can change it after construction.
     */
    @Volatile private var sessionToken: String? = "tok-1"

    init {
        // Dispatchers.Unconfined runs started work on the calling thread until it first suspends.
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(app)
            registerBridge(Config(AppDomain2.SkilledGames("NJ"), "client-1", Environment2.Custom(server.baseUrl, server.baseUrl), "1.0"))
        }
        // Given the private locator rather than the shared getInstance one.
        DefaultEndpointConfigSource(ioc).initialize()
        // The account side's part: the facade hands out the signed-in player's session.
        ioc.register(AccountApi::class.java, Proxy.newProxyInstance(AccountApi::class.java.classLoader, arrayOf(AccountApi::class.java)) { _, method, _ ->
            require(method.name == "getSessionAsync") { "not used by the wallet: ${method.name}" }
            CompletableDeferred(sessionToken?.let { session(it) })
        })
        server.startSession("tok-1", "player-1")
        server.openAccount("player-1", "CASH", "USD", "120.50")
        // The player holds two accounts: CASH 120.50 and BONUS 10.
        server.openAccount("player-1", "BONUS", "USD", "10")
    }

    private fun session(token: String): Session = object : Session {
        override val sessionId = "s-1"
        override val token = token
        override val expires = Date(System.currentTimeMillis() + 600_000)
        override val loginExpires = expires
        override val userId = "player-1"
        override val product = "skilledGames"
        override val region = "NJ"
    }

    /**
     * Interceptors run in the order added: AuthInterceptor, then VersionHeaderInterceptor.
     */
    private val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(ioc)).addInterceptor(VersionHeaderInterceptor(ioc)).build()
    private val api = ApiIdentitiesProvider(ioc) { client }
    /**
     * The !! throws if no CoreApiIdentities is registered in the private locator when balances are
     * read.
     */
    private val balances = GetBalanceUseCase(api, { ioc.get(CoreApiIdentities::class.java)!! }, { null })
    private val freeBets = GetFreeBetsUseCase(api) { null }

    @After
    fun stop() = server.close()

    @Test
    fun `balances are the player's accounts as the backend holds them now`() = runBlocking {
        val first = balances.getBalances()!!.associateBy { it.accountType }
        // "120.50" from the server comes back as the float 120.5f.
        assertEquals(120.5f, first.getValue("CASH").balance)
        assertEquals("USD", first.getValue("BONUS").currency)

        server.credit("player-1", "CASH", "-20.50")
        assertEquals(100f, balances.getBalances()!!.first { it.accountType == "CASH" }.balance)
        // The last recorded request ends with the session token, so the token went with it.
        assertTrue(server.requests.last().endsWith(" tok-1"))
    }

    @Test
    fun `dynamic balances send the contexts trimmed and once each, and come back flattened parent first`() = runBlocking {
        // "sports, casino", " sports" and "" are trimmed, deduplicated and emptied out, leaving
        // sports,casino. Each context then comes back followed by its accounts, parent first;
        // 130.50 = 120.50 + 10.
        val aggregates = balances.getDynamicBalances("sports, casino", " sports", "", appDomain = null)!!
        // Decoded first, so the comma check does not depend on how the query was encoded.
        assertTrue(java.net.URLDecoder.decode(server.requests.last(), "UTF-8").contains("contexts=sports,casino"))
        assertEquals(listOf("sports", "CASH", "BONUS", "casino", "CASH", "BONUS"), aggregates.map { it.type })
        assertEquals(BigDecimal("130.50"), aggregates.first().balance)
    }

    @Test
    fun `free bets carry where they may be used, and a used-up free bet is gone`() = runBlocking {
        val id = server.grantFreeBet("player-1", "5", "USD", "Free entry", "2027-01-31T00:00:00Z",
            listOf(WalletServer.Rule("product", "in", listOf("skilledGames", "casino"))))
        val bet = freeBets.getFreeBets()!!.single()
        assertEquals(id, bet.id)
        // rightOperand holds the rule's list of products in the order granted.
        assertEquals(listOf("skilledGames", "casino"), bet.contextRules.single().rightOperand)

        assertTrue(server.redeemFreeBet("player-1", id, "5"))
        // Redeeming the full 5 leaves an empty set, not null.
        assertEquals(emptySet<Any>(), freeBets.getFreeBets())
    }

    @Test
    fun `without a session or while the backend is down the reads give null`() = runBlocking {
        sessionToken = null
        assertNull(balances.getBalances())
        // With no session the request is still sent, and its recorded line ends with " -" in place
        // of a token.
        assertTrue(server.requests.last().endsWith(" -"))

        sessionToken = "tok-1"
        server.down = true
        assertNull(balances.getBalances())
        assertNull(freeBets.getFreeBets())
        // Balances, free bets and dynamic balances all give null while the server is down.
        assertNull(balances.getDynamicBalances("sports", appDomain = null))
    }
}
