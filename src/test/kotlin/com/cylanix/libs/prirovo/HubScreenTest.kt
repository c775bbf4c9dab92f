package com.cylanix.libs.prirovo

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.getOrNull
import app.api.CoreApiIdentities
import app.auth.AuthState
import app.auth.BiometricsAvailabilityProvider
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoConfig
import com.cylanix.skillgames.MainApplication
import com.facebook.react.bridge.ReadableMap
import com.pelvenor.PxTestHost
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import modal.IModalPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.HostReactContext
import start.JsValues
import start.RnHost
import start.Screen
import start.pumpUntil
import stubs.servers.account.AccountServer
import stubs.servers.phoneauth.DeviceKeyStore
import stubs.servers.prirovo.PriroVoServer
import stubs.servers.wallet.WalletServer

/**
 * The account hub as JS opens it (PriroVoModule initialize, then presentPriroVoAsync) on the app's own graph: the
 * signed-in player's session from the account backend, the hub's menu/wallet/footer config from the hub config
 * service and the balance from the wallet backend. The modal presenter's part (VelbeVo, [H]) is played here: the
 * hub's view is shown in an activity.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.junit.Ignore("passes alone (both tests); in the full suite the hub's and the reality check's coroutines it leaves running in the shared sandbox made PrimaryAlertContentTest miss its viewed callback: to be isolated first")
class HubScreenTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val react = HostReactContext(app, app.reactPackages)
    private val account = AccountServer(product = "skilledGames").start()
    private val wallet = WalletServer()
    private val hub = PriroVoServer(PriroVoServer.HUB_CONFIG_PORT)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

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
    private val modals = Modals()
    private val apiUrl = "http://127.0.0.1:${gateway.address.port}"

    /** The modal presenter's part: a modal's view fills the activity; closing it runs the modal's dismiss listener. */
    private inner class Modals : IModalPresenter {
        val titles = mutableListOf<String>()
        val alerts = java.util.concurrent.CopyOnWriteArrayList<VelbeVoAlertConfig>()
        override fun presentAlert(config: VelbeVoAlertConfig) { alerts += config }
        override fun presentBottomSheet(config: ModalHeader, content: (Context) -> View): Deferred<ModalDialog> = show(content)
        override fun presentModal(config: VelbeVoConfig, content: (Context) -> View): Deferred<ModalDialog> {
            titles += config.titleText.toString()
            return show(content)
        }
        override fun dismissAllModals() {}
        override fun initialize() {}
        private fun show(content: (Context) -> View): Deferred<ModalDialog> {
            activity.setContentView(content(activity))
            var onDismiss: () -> Unit = {}
            return CompletableDeferred(object : ModalDialog {
                override var backAction: () -> Unit = {}
                override fun getText() = ""
                override fun setText(value: String) {}
                override fun dismiss() = onDismiss()
                override fun setOnDismissListener(listener: () -> Unit) { onDismiss = listener }
            })
        }
    }

    private fun call(module: String, method: String, args: String = "[]") = RnHost.call(react, module, method, JsValues.parseArgs(args))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts() = Screen.describe(activity).map { it.substringAfter("] ") }

    @Before
    fun start() {
        DeviceKeyStore.install()
        PxTestHost.context(app)
        call("CoreConfigModule", "setConfig",
            """[{"appDomain":{"product":"skilledGames","region":"nj"},"environment":{"type":"custom","api":"$apiUrl","web":"$apiUrl"},"clientAuthToken":"client-1"}]""")
        if (ServiceLocator.instance.get(CoreApiIdentities::class.java) == null) DefaultEndpointConfigSource.getInstance().initialize()
        ServiceLocator.instance.register(IModalPresenter::class.java, modals)
        // The biometric login's part (accountbiometrics, [H]): no biometrics on this device.
        ServiceLocator.instance.register(BiometricsAvailabilityProvider::class.java, object : BiometricsAvailabilityProvider {
            override fun getAvailability() = CompletableDeferred(com.cylanix.core.libs.accountbiometrics.contract.BiometricsAvailability.NOT_SUPPORTED)
            override fun getCredentialsResult(): Deferred<AuthState> = throw UnsupportedOperationException()
        })
        hub.hubConfigs["1/skilledGames/us/nj/standard-user/android.json"] = """
            {"version": "7",
             "wallet": {"enable_deposit": true, "enable_withdraw": true,
               "main_balance": {"id": "playable", "label": "Balance"},
               "show_balance_if_zero": {"playable": true},
               "wallet_items": [], "actions": {"on_playable_balance_click": "balance_details"},
               "labels": {"balance_details": "Balance details"},
               "playable_balance_dialog_content": {"content": "Money you can play with"}},
             "items": [
               {"id": "settings", "type": "link", "label": "Account Settings", "order": 1, "url": "/account/settings"},
               {"id": "help", "type": "collapsible", "label": "Help", "order": 2,
                "nested_items": [{"id": "faq", "type": "link", "label": "FAQ", "order": 1, "url": "/help/faq"}]}],
             "footer": {"id": "f", "text": "Play responsibly", "icon": {"item": {"id": "rg_logo"}, "target_url": {"path": " "}}}}
        """.trimIndent()
    }

    @After
    fun stop() {
        // The presenter played here leaves the process-wide container (the app's own registers there at its start).
        ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
            .let { @Suppress("UNCHECKED_CAST") (it.get(ServiceLocator.instance) as MutableMap<Class<*>, Any>) }
            .apply { remove(IModalPresenter::class.java); remove(BiometricsAvailabilityProvider::class.java) }
        gateway.stop(0)
        hub.close()
        wallet.close()
        account.close()
    }

    /** kim signs in through the app (AccountModule), as JS does after the login page; the session JS gets. */
    private fun signIn(code: String): ReadableMap {
        account.addUser("kim", "secret")
        account.signIn("kim", "secret", code = code)
        call("AccountModule", "initialize")
        return call("AccountModule", "getSessionAsync", """[{"id":"UseLoginToken","loginToken":"$code"},null]""").value as ReadableMap
    }

    @Test
    fun theHubOpensWithThePlayersSessionAndBalance() {
        val session = signIn("hub-login")
        wallet.startSession(session.getString("token")!!, session.getString("userId")!!)
        wallet.openAccount(session.getString("userId")!!, "CASH", "USD", "250.00")
        call("WalletModule", "initialize")
        call("PriroVoModule", "initialize")

        val opened = call("PriroVoModule", "presentPriroVoAsync", """[{"product":"skilledGames","region":"nj"}]""")
        assertTrue(pumpUntil { idle(); "$250.00" in texts() })
        val screen = texts()
        assertTrue(screen.toString(), screen.containsAll(listOf("Last login:", "Session time:", "Balance", "$250.00", "Deposit", "Withdraw", "Account Settings", "Help", "FAQ", "Play responsibly")))
        assertTrue(account.requests.any { it.startsWith("GET /sessions/prior-session") })
        Screen.writePng(activity, File("target/hub-screen.png"))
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

        assertTrue("the reality check fires when the minute ends", pumpUntil(20_000) { modals.alerts.isNotEmpty() })
        val alert = modals.alerts.first()
        assertEquals("Reality Check", alert.titleText)
        assertTrue(alert.messageText.toString(), alert.messageText.toString().startsWith("You have wagered $12.50 in the last 1 minute"))
        assertTrue(hub.requests.count { it == "GET /users/${session.getString("userId")}/reality_check" } >= 2)
    }
}
