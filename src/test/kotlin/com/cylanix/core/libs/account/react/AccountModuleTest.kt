package com.cylanix.core.libs.account.react

import app.api.CoreApiIdentities
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import app.user.SessionHint
import com.cylanix.core.libs.accountsession.SessionManager
import com.cylanix.core.libs.velbevo.VelbeVo
import com.cylanix.core.libs.velbevo.VelbeVoIds
import com.cylanix.skillgames.MainApplication
import com.facebook.react.bridge.ReadableMap
import com.pelvenor.PxTestHost
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import modal.IModalPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.ActivityHost
import start.HostReactContext
import start.JsValues
import start.RnHost
import start.Screen
import start.onIdle
import start.pumpUntil
import stubs.servers.account.AccountServer
import stubs.servers.phoneauth.DeviceKeyStore

/**
 * AccountModule as JS calls it, on the app's own session graph (SessionManager and its stores),
 * against the replacement account backend: a login gives a session, a refresh renews it, a logout
 * ends it, and the refused and expired cases.
 */
@RunWith(RobolectricTestRunner::class)
class AccountModuleTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val server = AccountServer(authTtlSeconds = 8).start()
    private val react = HostReactContext(app, app.reactPackages)

    private fun call(method: String, args: String = "[]") = RnHost.call(react, "AccountModule", method, JsValues.parseArgs(args))

    private fun status() = call("getAuthenticationStatus", "[null]").value

    private fun login(code: String): ReadableMap? =
        call("getSessionAsync", """[{"id":"UseLoginToken","loginToken":"$code"},null]""").value as ReadableMap?

    /** Waits until the fire-and-forget logout has gone through. */
    private fun awaitStatus(expected: String) {
        val until = System.currentTimeMillis() + 5_000
        while (status() != expected && System.currentTimeMillis() < until) Thread.sleep(50)
        assertEquals(expected, status())
    }

    @Before
    fun start() {
        DeviceKeyStore.install()
        PxTestHost.context(app)
        RnHost.call(react, "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"nj"},"environment":{"type":"custom","api":"${server.baseUrl}","web":"${server.baseUrl}"},"clientAuthToken":"client-1"}]"""))
        if (ServiceLocator.instance.get(CoreApiIdentities::class.java) == null) DefaultEndpointConfigSource.getInstance().initialize()
        server.addUser("kim", "secret")
        // Whatever an earlier test left stored is logged out first.
        call("clearSession", """[null,"test-start"]""")
        awaitStatus("UNAUTHENTICATED")
    }

    @After
    fun stop() = server.close()

    @Test
    fun `a login gives JS a session, a refresh renews it and a logout ends it`() {
        server.signIn("kim", "secret", code = "code-1")
        val session = login("code-1")!!
        val sessionId = session.getString("sessionId")!!
        assertEquals(server.user(session.getString("userId")!!)!!.username, "kim")
        assertEquals("AUTHENTICATED", status())

        assertEquals(true, call("checkValidSession", "[null]").value)
        assertEquals(2, server.session(sessionId)!!.refreshes)

        call("clearSession", """[null,"logout"]""")
        awaitStatus("UNAUTHENTICATED")
        assertTrue(server.session(sessionId)!!.ended)
        assertNull(call("getLoginTokenAsync").value)
    }

    @Test
    fun `JS gets the user with the statuses of their contact details`() {
        server.contactDetailStatuses = { user -> org.json.JSONArray().put(org.json.JSONObject()
            .put("contact_type", "EMAIL").put("status", "NEEDS_UPDATE").put("value", user.email)) }
        server.signIn("kim", "secret", code = "code-4")
        login("code-4")!!
        val details = call("getUserWithContactDetailStatusAsync", """[{"id":"Local"},null]""").value as ReadableMap
        assertEquals("kim", details.getMap("user")!!.getString("username"))
        val email = details.getArray("contactDetailStatuses")!!.getMap(0)!!
        assertEquals("NEEDS_UPDATE", email.getString("status"))
        assertEquals("kim@example.com", email.getString("value"))
    }

    @Test
    fun `a subscribed JS gets the new session, and once unsubscribed not the logout`() {
        assertEquals(true, call("subscribeSession", "[null]").value)
        server.signIn("kim", "secret", code = "code-7")
        val loggedIn = call("getSessionAsync", """[{"id":"UseLoginToken","loginToken":"code-7"},null]""")
        assertTrue(loggedIn.events.toString(), loggedIn.events.any { "new-session-" in it })
        call("unsubscribeSession", "[null]")
        val from = react.jsCalls.size
        call("clearSession", """[null,"logout"]""")
        awaitStatus("UNAUTHENTICATED")
        pumpUntil(500) { false }
        assertEquals(emptyList<String>(), react.jsCalls.drop(from).map { it.args.joinToString { a -> JsValues.toJson(a) } }.filter { "new-session-" in it })
    }

    @Test
    fun `an unknown login code gives no session`() {
        assertNull(login("no-such-code"))
        assertEquals("UNAUTHENTICATED", status())
        assertEquals(false, call("checkValidSession", "[null]").value)
    }

    @Test
    fun `a new sign-in is not ended when the earlier session's time runs out`() {
        // The earlier session's login token ends in 6 s (its 30 days issued by a clock set back), the new one's in 30 days.
        server.clockOffsetSeconds = 6 - 30L * 24 * 3600
        server.signIn("kim", "secret", code = "code-5")
        login("code-5")
        server.clockOffsetSeconds = 0
        server.signIn("kim", "secret", code = "code-6")
        val sessionId = login("code-6")!!.getString("sessionId")!!
        Thread.sleep(7_500)
        assertFalse(server.session(sessionId)!!.ended)
        assertEquals("AUTHENTICATED", status())
    }

    @Test
    fun `a casino domain without its brand rejects the call`() {
        val outcome = call("getSessionAsync", """[{"id":"Normal"},{"product":"casino","region":"nj"}]""")
        assertTrue(outcome.settled)
        assertTrue(JsValues.toJson(outcome.error).contains("Missing expected property brand in AppDomain"))
    }

    @Test
    fun `a session the backend ended is not valid any more`() {
        server.signIn("kim", "secret", code = "code-2")
        val sessionId = login("code-2")!!.getString("sessionId")!!
        server.session(sessionId)!!.ended = true
        assertFalse(call("checkValidSession", "[null]").value as Boolean)
    }

    @Test
    fun `without a config the session and the login token are null at once`() {
        val manager = SessionManager().apply { coreIoC = ServiceLocator() }
        runBlocking {
            assertNull(withTimeout(2_000) { manager.getSessionAsync().await() })
            assertNull(withTimeout(2_000) { manager.getLoginTokenAsync().await() })
        }
    }

    @Test
    fun `a join opens the sign-up page, and closing it ends the request without a session`() {
        if (ServiceLocator.instance.get(IModalPresenter::class.java) == null) VelbeVo.instance.initialize()
        ActivityHost.clear()
        onIdle = { ActivityHost.step(app) }
        try {
            // As the join link asks (Account.registerDeepLinkSession).
            val session = SessionManager.instance.getSessionAsync(SessionHint.NewUser, null, "promo=SPRING25")
            pumpUntil(5_000) { ActivityHost.started.isNotEmpty() }
            val page = ActivityHost.started.single()
            assertTrue(Screen.describe(page).toString(), Screen.describe(page).any { it.endsWith("] Sign Up") })

            page.findViewById<android.view.View>(VelbeVoIds.logoIcon)!!.performClick()
            // The host destroys the finished page, as a device does.
            assertTrue(pumpUntil(5_000) { session.isCompleted })
            assertNull(session.getCompleted())
        } finally {
            onIdle = null
        }
    }

    @Test
    fun `an expired auth token is renewed with the stored login token`() {
        server.signIn("kim", "secret", code = "code-3")
        val first = login("code-3")!!
        // The app counts a token as expired five seconds before its end.
        Thread.sleep(3_500)
        val renewed = call("getSessionAsync", """[{"id":"Silent"},null]""").value as ReadableMap?
        assertNotNull(renewed)
        assertEquals(first.getString("sessionId"), renewed!!.getString("sessionId"))
        assertNotEquals(first.getString("token"), renewed.getString("token"))
    }
}
