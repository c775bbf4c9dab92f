package com.cylanix.libs.prirovo

import android.os.Looper
import com.cylanix.skillgames.MainApplication
import com.evreren.mobile_sdk.PxTestServer
import com.facebook.react.bridge.ReadableMap
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.ActivityHost
import start.ExpoHost
import start.HostReactContext
import start.JsValues
import start.RnHost
import start.Screen
import start.onIdle
import start.pumpUntil
import stubs.servers.account.AccountServer
import stubs.servers.phoneauth.DeviceKeyStore
import stubs.servers.prirovo.PriroVoServer
import stubs.servers.wallet.WalletServer

/**
 * The account hub as JS opens it after the app's start (the CPE start, then presentPriroVoAsync): the signed-in
 * player's session from the account backend, the hub's menu/wallet/footer config from the hub config service and the
 * balance from the wallet backend, in the start's modal presenter (ModalActivity); the reality check's alert likewise.
 * The start's steps run once in the process, as on a device (other tests of this sandbox may have run them).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HubScreenTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val react = HostReactContext(app, app.reactPackages)
    private val account = AccountServer(product = "skilledGames").start()
    private val wallet = WalletServer()
    private val hub = PriroVoServer(PriroVoServer.HUB_CONFIG_PORT)

    /**
     * One API host for the config, as the product's gateway: the responsible-gaming paths to their backend, the
     * wallet's to the wallet backend, the rest to the account backend.
     */
    private val gateway = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val target = when {
                Regex("^/users/[^/]+/(reality_check|wagers|balance)$").matches(path) || path == "/account/activity" -> hub.baseUrl
                path.startsWith("/account/") -> wallet.baseUrl
                else -> account.baseUrl
            }
            val connection = URL(target + exchange.requestURI.toString()).openConnection() as HttpURLConnection
            connection.requestMethod = exchange.requestMethod
            exchange.requestHeaders.forEach { (k, v) -> if (!k.equals("Host", true)) v.forEach { connection.addRequestProperty(k, it) } }
            val body = exchange.requestBody.readBytes()
            if (body.isNotEmpty()) { connection.doOutput = true; connection.outputStream.use { it.write(body) } }
            val code = connection.responseCode
            val answer = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            connection.headerFields["Content-Type"]?.firstOrNull()?.let { exchange.responseHeaders.add("Content-Type", it) }
            exchange.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.size.toLong())
            if (answer.isNotEmpty()) exchange.responseBody.use { it.write(answer) }
            exchange.close()
        }
        start()
    }
    private val apiUrl = "http://127.0.0.1:${gateway.address.port}"

    private fun call(module: String, method: String, args: String = "[]") = RnHost.call(react, module, method, JsValues.parseArgs(args))

    /** What the started screens show and what the person answered. */
    private fun shown() = ActivityHost.started.flatMap { ActivityHost.shown(it).map { line -> line.substringAfter("] ") } } + ActivityHost.answered

    @Before
    fun start() {
        DeviceKeyStore.install()
        PxTestServer.server
        call("CoreConfigModule", "setConfig",
            """[{"appDomain":{"product":"skilledGames","region":"nj"},"environment":{"type":"custom","api":"$apiUrl","web":"$apiUrl"},"clientAuthToken":"client-1"}]""")
        assertEquals(null, ExpoHost.call(app.expoAppContext, "CpeInitialization", "initialize", emptyList()).error)
        ActivityHost.clear()
        onIdle = { ActivityHost.step(app) }
        hub.hubConfigs["1/skilledGames/us/nj/standard-user/android.json"] = File("stubs/servers/prirovo/hub-example.json").readText()
    }

    @After
    fun stop() {
        // kim logs out, as in the app (the reality check's timer stops with the session). The host never destroys the
        // screens it ran: their compositions are taken off, or the hub's would go on recomposing (its session time
        // ticks once a second) into the next test of this sandbox, whose Compose dispatch it then left stuck.
        call("AccountModule", "clearSession", """[null,"logout"]""")
        ActivityHost.started.forEach { it.findViewById<android.view.ViewGroup>(android.R.id.content)?.removeAllViews() }
        shadowOf(Looper.getMainLooper()).idle()
        onIdle = null
        ActivityHost.clear()
        gateway.stop(0)
        hub.close()
        wallet.close()
        account.close()
    }

    /** kim signs in through the app (AccountModule), as JS does after the login page; the session JS gets. */
    private fun signIn(code: String): ReadableMap {
        account.addUser("kim", "secret")
        account.signIn("kim", "secret", code = code)
        return call("AccountModule", "getSessionAsync", """[{"id":"UseLoginToken","loginToken":"$code"},null]""").value as ReadableMap
    }

    @Test
    fun theHubOpensWithThePlayersSessionAndBalance() {
        val session = signIn("hub-login")
        wallet.startSession(session.getString("token")!!, session.getString("userId")!!)
        wallet.openAccount(session.getString("userId")!!, "CASH", "USD", "250.00")

        val opened = call("PriroVoModule", "presentPriroVoAsync", """[{"product":"skilledGames","region":"nj"}]""")
        assertTrue(pumpUntil { "$250.00" in shown() })
        val screen = shown()
        assertTrue(screen.toString(), screen.containsAll(listOf("Last login:", "Session time:", "Balance", "$250.00", "Deposit", "Withdraw", "Account Settings", "Help", "FAQ", "Play responsibly")))
        // The session time counts from the session's start (its login token's creation, just now): hours, minutes, seconds.
        assertTrue(screen.toString(), Regex("00:00:\\d\\d").matches(screen[screen.indexOf("Session time:") + 1]))
        // The start's biometric login (AccountBiometrics) reports no stored login: the item that needs one stays out.
        assertFalse(screen.toString(), "Login & Security" in screen)
        assertTrue(account.requests.any { it.startsWith("GET /sessions/prior-session") })
        Screen.writePng(ActivityHost.started.first(), File("target/hub-screen.png"))
        assertEquals(false, opened.settled)
    }

    @Test
    fun aRealityCheckFiresAfterItsIntervalAndItsAlertShows() {
        val session = signIn("rg-login")
        // The responsible-gaming backend knows the session: kim, on a one-minute interval, started 57 s ago, 12.50 wagered.
        hub.addUser(PriroVoServer.User(session.getString("userId")!!, "kim", "Kim", "Lee", balance = 100.0, realityCheckIntervalMinutes = 1)).apply {
            token = session.getString("token")
            sessionStart = java.time.Instant.now().minusSeconds(57)
            wagered = 12.5
        }
        call("ResponsibleGamingModule", "initialize")
        call("ResponsibleGamingModule", "startAlraDor", """[{"product":"skilledGames","region":"nj"}]""")

        assertTrue("the reality check fires when the minute ends", pumpUntil(20_000) { shown().any { "Reality Check" in it } })
        assertTrue(shown().toString(), shown().any { it.contains("You have wagered $12.50 in the last 1 minute") })
        assertTrue(hub.requests.count { it == "GET /users/${session.getString("userId")}/reality_check" } >= 2)
    }
}
