/*
 * These tests cover the CPE start that JS calls through the Expo module "CpeInitialization", and
 * the coordinator that runs it once. They also cover the URL blocklist plugin the start registers
 * and the wallet calls that work after it. The end-to-end tests first set the core config over the
 * React Native bridge, because the start reads it. They then call initialize through ExpoHost and
 * check what landed in ServiceLocator and PluginRegistry. The coordinator test uses an unconfined
 * dispatcher, so both async callers run on the runBlocking thread.
 */
package com.cylanix.skillgames.rn.cpe

import api.AccountApi
import app.api.CoreApiIdentities
import app.ioc.ServiceLocator
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.skillgames.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import modal.IModalPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import com.facebook.react.bridge.ReadableArray
import start.HostReactContext
import start.JsValues
import start.RnHost
import stubs.servers.account.AccountServer
import stubs.servers.phoneauth.DeviceKeyStore
import stubs.servers.wallet.WalletServer
import start.ExpoHost

/**
 * The CPE start that JS runs first (Expo module "CpeInitialization"), what it lets the wallet answer, and the rules
 * of its one-time run. (Native graphics: the start's own sandbox, like the example's, so no other test has already
 * registered what the start registers.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CpeInitializationTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Test
    fun `the start sets up the API identities, the modal presenter, the account and the url policy`() {
        // JS sets the core config first: the account hub's step reads it.
        RnHost.call(HostReactContext(app, app.reactPackages), "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"nj"},"environment":{"type":"custom","api":"http://127.0.0.1:9","web":"http://127.0.0.1:9"},"clientAuthToken":"abc"}]"""))
        val outcome = ExpoHost.call(app.expoAppContext, "CpeInitialization", "initialize", emptyList())

        assertTrue(outcome.settled)
        assertNull(outcome.error)
        assertNotNull(ServiceLocator.instance.get(CoreApiIdentities::class.java))
        assertNotNull(ServiceLocator.instance.get(IModalPresenter::class.java))
        assertNotNull(ServiceLocator.instance.get(AccountApi::class.java))
        // The url policy counts as installed when a required plugin with this id is registered.
        assertTrue(PluginRegistry.instance.getRequiredPlugins().any { it.id == "cylanix/faceoff/url-blocklist" })
        // JS may ask again: the steps ran once and the answer is the same.
        assertNull(ExpoHost.call(app.expoAppContext, "CpeInitialization", "initialize", emptyList()).error)
    }

    @Test
    fun `concurrent callers share one run, and a failed run fails every later call without running again`() {
        var runs = 0
        // Dispatchers.Unconfined starts each coroutine in the calling thread, so the two
        // initialize calls interleave inside runBlocking without any thread pool.
        val ok = CpeInitializationCoordinator(CoroutineScope(Dispatchers.Unconfined))
        runBlocking {
            val a = async { ok.initialize(object : CpeSetup { override suspend fun run() { runs++ } }) }
            val b = async { ok.initialize(object : CpeSetup { override suspend fun run() { runs++ } }) }
            a.await(); b.await()
        }
        // Two callers but one run: the second caller got the first run's outcome instead of
        // running its own setup.
        assertEquals(1, runs)

        val failing = CpeInitializationCoordinator(CoroutineScope(Dispatchers.Unconfined))
        val setup = object : CpeSetup { override suspend fun run() { runs++; error("account not ready") } }
        // Both calls use the same failing setup, and each must throw the first run's message.
        repeat(2) {
            val failure = runCatching { runBlocking { failing.initialize(setup) } }.exceptionOrNull()
            assertEquals("account not ready", failure?.message)
        }
        // The count went from 1 to 2: one run from the first coordinator and one from the failing
        // coordinator, whose second call did not run the setup again.
        assertEquals(2, runs)
    }

    @Test
    fun `a blocked url opens outside the app and the lists are replaced, not merged`() {
        val opened = mutableListOf<String>()
        // The constructor's lambda is how a blocked URL is opened outside the app; here it only
        // records the URL.
        val policy = UrlBlocklistPlugin { opened += it }
        policy.setBlocklist(listOf("https://help\\.example/.*"))
        // This second list replaces the first, so the help.example pattern no longer matches
        // anything.
        policy.setBlocklist(listOf("https://chat\\.example/.*"))

        // Calls the response handler as a loaded page would, with a URL that matches the remaining
        // pattern.
        policy.responseHandler.invoke(start.PluginHost.HostPage(), "https://chat.example/now")
        assertEquals(listOf("https://chat\\.example/.*"), policy.listeners)
        assertEquals(listOf("https://chat.example/now"), opened)
        // The plugin also sets this cookie to the string "true", and the test pins that value.
        assertEquals("true", policy.cookies["fd-app-new-support-ui"])
    }

    @Test
    fun `after the start the wallet answers with the signed-in player's balances and free bets`() {
        DeviceKeyStore.install()
        val account = AccountServer(product = "skilledGames").start().apply {
            addUser("kim", "secret")
            // Signing in with the code "demo-login" is what lets getSessionAsync below exchange
            // that login token for a session.
            signIn("kim", "secret", code = "demo-login")
        }
        val wallet = WalletServer().apply {
            val own = identify
            // The wallet service checks the account service's tokens.
            identify = { token -> own(token) ?: account.userOfAuthToken(token)?.let { account.user(it)?.username } }
            openAccount("kim", "CASH", "USD", "250.00")
            grantFreeBet("kim", "5", "USD", "Free entry", "2027-01-31T00:00:00Z", listOf(WalletServer.Rule("product", "in", listOf("skilledGames"))))
        }
        // One API host, as in the product: the wallet's paths are answered beside the account's.
        account.route("/account/", wallet.handler)
        try {
            val react = HostReactContext(app, app.reactPackages)
            // Helper that parses the JSON argument text and calls one method of a React Native
            // module.
            fun rn(module: String, method: String, args: String) = RnHost.call(react, module, method, JsValues.parseArgs(args))
            rn("CoreConfigModule", "setConfig",
                """[{"appDomain":{"product":"skilledGames","region":"nj"},"environment":{"type":"custom","api":"${account.baseUrl}","web":"${account.baseUrl}"},"clientAuthToken":"abc"}]""")
            assertNull(ExpoHost.call(app.expoAppContext, "CpeInitialization", "initialize", emptyList()).error)
            assertNotNull(rn("AccountModule", "getSessionAsync", """[{"id":"UseLoginToken","loginToken":"demo-login"},null]""").value)

            val balances = rn("WalletModule", "getBalancesAsync", "[]").value as ReadableArray
            // The account was opened with "250.00" CASH, so the balance reads back as 250.0 within
            // 0.001.
            assertEquals(250.0, balances.getMap(0)!!.getDouble("balance"), 0.001)
            val freeBets = rn("WalletModule", "getFreeBetsAsync", "[]").value as ReadableArray
            // The free bet was granted as "5" USD with a product rule naming skilledGames, the
            // configured product, so it reads back as 5.0.
            assertEquals(5.0, freeBets.getMap(0)!!.getDouble("balance"), 0.001)
        } finally {
            // Closing both servers in finally keeps a failed assertion from leaving them bound.
            wallet.close()
            account.close()
        }
    }
}
