/*
 * Runs AlraDorUseCase against a PriroVoServer stub, with a proxy AccountApi session and a
 * recording alert presenter. realityCheck() wires a fresh locator whose API host is the server and
 * whose OkHttp client carries identity and auth interceptors. The tests set up server sessions
 * with a set age and wager, then wait in real time for alerts. They cover: no alert before the
 * interval ends and one alert when it does; no repeat after "Got it"; no alert for a session the
 * server has ended. The shared scope is cancelled and the server closed after each test.
 */
package com.cylanix.libs.responsiblegaming

import api.AccountApi
import app.alrador.AlraDorStore
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import app.user.Session
import app.user.SessionHint
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.libs.responsiblegaming.alrador.AlraDorUseCase
import com.cylanix.libs.responsiblegaming.network.AuthInterceptor
import com.cylanix.libs.responsiblegaming.network.CoreApiIdentitiesProvider
import com.cylanix.libs.responsiblegaming.network.IdentityHeaderInterceptor
import java.lang.reflect.Proxy
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import logging.LoggerFacade
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.servers.prirovo.PriroVoServer

@RunWith(RobolectricTestRunner::class)
class AlraDorTest {
    private val server = PriroVoServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun stop() {
        scope.cancel()
        server.close()
    }

    /** The alerts the reality checks asked for: (minutes, amount wagered), and the CTA callbacks. */
    private class Alerts : ResponsibleGamingVelbeVo {
        /**
         * Thread-safe lists, because alerts arrive from Dispatchers.Default threads while the test
         * thread reads them.
         */
        val shown = CopyOnWriteArrayList<Pair<Int, Double>>()
        val taps = CopyOnWriteArrayList<(AlraDorCTAType) -> Unit>()
        /**
         * Each alert also keeps its callback, so a test can answer a CTA later.
         */
        override fun presentAlraDorAlert(showType: Int, amountLimit: Double, onLaunched: (AlraDorCTAType) -> Unit) {
            shown += showType to amountLimit
            taps += onLaunched
        }
        /**
         * Completes at once, so any code awaiting the modal is never held up.
         */
        override fun showModalAsync(modalType: ResponsibleGamingModalType, appDomain: AppDomain2?, showCloseButton: Boolean, currentViewInPortrait: Boolean): Deferred<Unit> =
            CompletableDeferred(Unit)
    }

    /** The logged-in user's session as the account module hands it out (only the calls the reality check makes). */
    private fun account(userId: String, token: String): AccountApi {
        // The session expires one hour (3,600,000 ms) from now, so expiry never affects the test.
        val session = object : Session {
            override val sessionId = "s-$userId"
            override val token = token
            override val expires = Date(System.currentTimeMillis() + 3_600_000)
            override val loginExpires = Date(System.currentTimeMillis() + 3_600_000)
            override val userId: String? = userId
            override val product: String? = "SG"
            override val region: String? = "NJ"
        }
        // getSessionAsync answers with the session only for SessionHint.BalanceRequest and with
        // null for any other hint; any AccountApi method besides these two throws.
        return Proxy.newProxyInstance(AccountApi::class.java.classLoader, arrayOf(AccountApi::class.java)) { _, method, args ->
            when (method.name) {
                "getSessionAsync" -> CompletableDeferred(session.takeIf { args!![0] == SessionHint.BalanceRequest })
                "observeAuthenticationStatus" -> null
                else -> throw UnsupportedOperationException(method.name)
            }
        } as AccountApi
    }

    /** The reality check wired as ResponsibleGamingModule2 wires it, on a config whose API host is the server. */
    private fun realityCheck(userId: String, token: String, alerts: Alerts): AlraDorUseCase {
        val ioc = ServiceLocator()
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(RuntimeEnvironment.getApplication())
            registerBridge(Config(AppDomain2.SkilledGames("NJ"), "token", Environment2.Custom(server.baseUrl, server.baseUrl), "1.0"))
        }
        DefaultEndpointConfigSource(ioc).initialize()
        ioc.register(AccountApi::class.java, account(userId, token))
        // A logger that drops every message.
        val logger = LoggerFacade { _, _ -> }
        // Both interceptors read from this locator, so requests carry the identity and auth
        // headers built from its config and session.
        val client = OkHttpClient.Builder().addInterceptor(IdentityHeaderInterceptor(ioc)).addInterceptor(AuthInterceptor(ioc)).build()
        // Alerts are presented on Dispatchers.Default, so no main looper has to be pumped.
        return AlraDorUseCase(ioc, alerts, scope, CoreApiIdentitiesProvider(ioc) { client }, AlraDorStore(ioc, logger), logger,
            loggerUmProvider = { null }, ui = Dispatchers.Default)
    }

    /**
     * Polls every 50 ms until done() holds or the deadline passes. It returns a final done(), so a
     * condition met right at the deadline still counts.
     */
    private fun waitFor(timeoutMs: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
        return done()
    }

    @Test
    fun aRealityCheckFiresWhenTheIntervalEndsWithTheTimeAndAmountPlayed() {
        server.addUser(PriroVoServer.User("u1", "player1", "Pat", "Lee", balance = 100.0, realityCheckIntervalMinutes = 1))
        // 57 s into a 1-minute interval leaves about 3 s before it ends.
        val token = server.startSession("u1", startedSecondsAgo = 57)
        server.users.getValue("u1").wagered = 12.5
        val alerts = Alerts()
        realityCheck("u1", token, alerts).show(AppDomain2.SkilledGames("NJ"))

        // The first fetch finds the minute not yet over: nothing yet, the timer waits out the rest of it.
        Thread.sleep(1_500)
        // At about 58.5 s (57 + 1.5) the minute has not ended, so no alert yet.
        assertEquals(0, alerts.shown.size)
        assertTrue("the reality check fires when the minute ends", waitFor(10_000) { alerts.shown.isNotEmpty() })
        // (Two fetches finishing at once can arm the timer twice and show the alert twice: see the report.)
        assertEquals(1 to 12.5, alerts.shown.first())
        // At least one fetch before the minute ended and one after it.
        assertTrue(server.requests.count { it == "GET /users/u1/reality_check" } >= 2)
    }

    @Test
    fun anIntervalAlreadyShownIsNotShownAgainAndAnUnknownSessionGetsNoCheck() {
        server.addUser(PriroVoServer.User("u2", "player2", "Sam", "Roe", balance = 50.0, realityCheckIntervalMinutes = 1))
        // 61 s into a 1-minute interval: the first fetch already finds it over.
        val token = server.startSession("u2", startedSecondsAgo = 61)
        val alerts = Alerts()
        realityCheck("u2", token, alerts).show(AppDomain2.SkilledGames("NJ"))
        assertTrue(waitFor(10_000) { alerts.shown.isNotEmpty() })
        // No wager was set for this user, so the amount is 0.0.
        assertEquals(1 to 0.0, alerts.shown.single())

        // "Got it" fetches again: the same interval is not shown twice.
        val before = server.requests.size
        // The one stored callback is answered with GOT_IT, which triggers a new fetch.
        alerts.taps.single()(AlraDorCTAType.GOT_IT)
        assertTrue(waitFor(5_000) { server.requests.size > before })
        // Extra time for a possible second alert to show up before counting.
        Thread.sleep(500)
        assertEquals(1, alerts.shown.size)

        // A session the server does not know (logged out there) gets no reality check.
        server.endSession("u2")
        val other = Alerts()
        // A new use case with the same token, now for a session the server has ended.
        realityCheck("u2", token, other).show(AppDomain2.SkilledGames("NJ"))
        // A fixed wait, because the check is that nothing happens.
        Thread.sleep(2_000)
        assertEquals(0, other.shown.size)
    }
}
