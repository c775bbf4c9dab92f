/*
 * Runs GalveTorNetworkServiceImpl against a PriroVoServer stub. The API host comes from the
 * locator's config, and the configuration host from a system property set in service(). One test
 * checks per-state throttling with a fallback default and the fields of a posted activity record;
 * the other checks that an unreachable config host gives null and that a failing post does not
 * throw. stop() closes the server and clears the property, so later tests never see it.
 */
package com.cylanix.libs.responsiblegaming

import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.libs.responsiblegaming.galveTor.GalveTorNetworkServiceImpl
import com.cylanix.libs.responsiblegaming.network.ConfigurationHostResolver
import com.cylanix.libs.responsiblegaming.network.CoreApiIdentitiesProvider
import com.cylanix.libs.responsiblegaming.network.IdentityHeaderInterceptor
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.servers.prirovo.PriroVoServer

@RunWith(RobolectricTestRunner::class)
class GalveTorNetworkServiceTest {
    private val server = PriroVoServer()

    @After
    fun stop() {
        server.close()
        // The property is JVM-wide, so leaving it set would point other tests' configuration
        // fetches at a closed server.
        System.clearProperty(ConfigurationHostResolver.CONFIG_URL_PROPERTY)
    }

    /** The play-time service as ResponsibleGamingModule2 wires it, on a CoreIoC whose config names the server. */
    private fun service(): GalveTorNetworkServiceImpl {
        val ioc = ServiceLocator()
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(RuntimeEnvironment.getApplication())
            registerBridge(Config(AppDomain2.SkilledGames("NJ"), "token", Environment2.Custom(server.baseUrl, server.baseUrl), "1.0"))
        }
        DefaultEndpointConfigSource(ioc).initialize()
        // The configuration host is read from this system property, not from the locator's config.
        System.setProperty(ConfigurationHostResolver.CONFIG_URL_PROPERTY, server.baseUrl)
        // Only the identity-header interceptor is added; this service is wired without
        // AuthInterceptor.
        val client = OkHttpClient.Builder().addInterceptor(IdentityHeaderInterceptor(ioc)).build()
        return GalveTorNetworkServiceImpl(ioc, CoreApiIdentitiesProvider(ioc) { client }, loggerUmProvider = { null })
    }

    @Test
    fun throttlingComesFromTheFlagsPerStateAndActivityIsPosted() = runBlocking {
        server.defaultThrottleSeconds = 300.0
        // NJ overrides the 300 s default with 0 s; any other state falls back to the default.
        server.stateThrottleSeconds["NJ"] = 0.0
        val service = service()

        val config = service.fetchSessionTime()!!
        assertEquals(0.seconds, config.getThrottlingTimeFor("NJ"))
        // PA has no entry of its own, so it gets the 300 s default.
        assertEquals(300.seconds, config.getThrottlingTimeFor("PA"))

        service.recordTime("SG", "PA", 300.0)
        // single() also checks that exactly one activity record was posted.
        val posted = server.activity.single()
        assertEquals("SG", posted.getString("product"))
        assertEquals("PA", posted.getString("state"))
        // The duration is sent as seconds under throttling_time_in_seconds, compared with zero
        // tolerance.
        assertEquals(300.0, posted.getDouble("throttling_time_in_seconds"), 0.0)
    }

    @Test
    fun anUnreachableConfigHostGivesNoConfigAndAFailedPostIsSwallowed() = runBlocking {
        val service = service()
        // A server closed right after creation gives a base URL that no longer accepts
        // connections.
        val gone = PriroVoServer().apply { close() }
        System.setProperty(ConfigurationHostResolver.CONFIG_URL_PROPERTY, gone.baseUrl)
        // The failed fetch comes back as null instead of throwing.
        assertNull(service.fetchSessionTime())
        // Closing the API server makes the next post fail.
        server.close()
        service.recordTime("SG", "PA", 600.0)
        // recordTime returned normally and nothing was recorded.
        assertEquals(0, server.activity.size)
    }
}
