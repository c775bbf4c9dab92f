/*
 * Runs GalveTorUseCase end to end under Robolectric against a local PriroVoServer. start builds a
 * fresh ServiceLocator with core config, endpoint config, an AccountApi that reports a fixed
 * authentication status and initialized CoreEvents, then initializes the network service and the
 * use case. Tests log account events through CoreEvents and then read what the server recorded in
 * its activity list. Work runs on Dispatchers.Default, so the tests wait with sleeps: one second
 * after start and half a second after each event.
 */
package com.cylanix.libs.responsiblegaming

import api.AccountApi
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import com.cylanix.core.libs.account.contract.AuthenticationStatus
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.events.CoreEvents
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.libs.responsiblegaming.galveTor.GalveTorNetworkServiceImpl
import com.cylanix.libs.responsiblegaming.galveTor.GalveTorUseCase
import com.cylanix.libs.responsiblegaming.network.ConfigurationHostResolver
import com.cylanix.libs.responsiblegaming.network.CoreApiIdentitiesProvider
import event.EventFactory
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.servers.prirovo.PriroVoServer

@RunWith(RobolectricTestRunner::class)
class GalveTorUseCaseTest {
    private val server = PriroVoServer()
    /**
     * SupervisorJob keeps one failed child from cancelling the rest; CoreEvents and
     * GalveTorUseCase both run here, off the test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun stop() {
        // Cancelling the scope before closing the server stops both coroutine sets from sending to
        // a closed server.
        scope.cancel()
        server.close()
        // Cleared so a later test in the same JVM does not resolve configuration from this
        // server's URL.
        System.clearProperty(ConfigurationHostResolver.CONFIG_URL_PROPERTY)
    }

    /**
     * Dynamic proxy: getAuthenticationStatusAsync returns an already-completed deferred with the
     * given status, and any other AccountApi call throws, so the test fails if the use case needs
     * more.
     */
    private fun account(status: AuthenticationStatus) =
        Proxy.newProxyInstance(AccountApi::class.java.classLoader, arrayOf(AccountApi::class.java)) { _, method, _ ->
            if (method.name == "getAuthenticationStatusAsync") CompletableDeferred(status) else throw UnsupportedOperationException(method.name)
        } as AccountApi

    /** Play-time reporting as ResponsibleGamingModule2 wires it, with the app's core events. */
    private fun start(status: AuthenticationStatus): CoreEvents {
        val ioc = ServiceLocator()
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(RuntimeEnvironment.getApplication())
            registerBridge(Config(AppDomain2.SkilledGames("NJ"), "token", Environment2.Custom(server.baseUrl, server.baseUrl), "1.0"))
        }
        DefaultEndpointConfigSource(ioc).initialize()
        System.setProperty(ConfigurationHostResolver.CONFIG_URL_PROPERTY, server.baseUrl)
        ioc.register(AccountApi::class.java, account(status))
        val events = CoreEvents(ioc, PluginRegistry(emptySet()), scope).apply { initialize() }
        val network = GalveTorNetworkServiceImpl(ioc, CoreApiIdentitiesProvider(ioc) { OkHttpClient() }, loggerUmProvider = { null })
        GalveTorUseCase(ioc, network, loggerUmProvider = { null }, scope = scope).initialize()
        // Gives the use case's startup on the shared scope time to finish before any event is
        // logged.
        Thread.sleep(1_000)
        return events
    }

    private fun CoreEvents.log(name: String) {
        logEvent(EventFactory.create { this.name = name })
        Thread.sleep(500)
    }

    @Test
    fun interactionsOfALoggedInUserAreReportedOncePerThrottleWindow() {
        // Worked case: with a 600 s throttle, the login and two interactions all fall within about
        // 1.5 s, so one window, so exactly one post; single() fails on zero or on two.
        server.defaultThrottleSeconds = 600.0
        val events = start(AuthenticationStatus.AUTHENTICATED)
        events.log("Account.UserIsLoggedIn")
        events.log("Account.UserInteractionDetected")
        events.log("Account.UserInteractionDetected")

        val posted = server.activity.single()
        // "SG" and "NJ" come from AppDomain2.SkilledGames("NJ") in the registered Config.
        assertEquals("SG", posted.getString("product"))
        assertEquals("NJ", posted.getString("state"))
        assertEquals(600.0, posted.getDouble("throttling_time_in_seconds"), 0.0)
    }

    @Test
    fun aZeroThrottleForTheStateOrALoggedOutUserSendsNothing() {
        server.stateThrottleSeconds["NJ"] = 0.0
        val events = start(AuthenticationStatus.AUTHENTICATED)
        events.log("Account.UserIsLoggedIn")
        events.log("Account.UserInteractionDetected")
        assertEquals(0, server.activity.size)

        // The first half's services stay alive on the shared scope, and activity is still empty,
        // so a zero here also covers the logged-out run.
        server.stateThrottleSeconds.clear()
        val loggedOut = start(AuthenticationStatus.UNAUTHENTICATED)
        loggedOut.log("Account.UserIsLoggedIn")
        loggedOut.log("Account.UserInteractionDetected")
        assertEquals(0, server.activity.size)
    }
}
