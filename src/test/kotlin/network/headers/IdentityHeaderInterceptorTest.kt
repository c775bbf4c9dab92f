/*
 * Sends requests through an OkHttpClient holding IdentityHeaderInterceptor to a MockWebServer and
 * inspects the headers that arrive. setUp runs in a fixed order: start the server, register a
 * Config whose custom API URL is that server, whose app domain is Sportsbook "nj" and whose client
 * token is "client-token", then initialize the endpoint config source on the same locator the
 * interceptor is built with. Each request's NetworkRequestTag selects the app domain whose brand
 * is sent.
 */
package network.headers

import android.util.Base64
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.config.contract.CasinoBrand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Account API calls carry the brand and client credentials of the app domain their tag names, or
 * of the configured one.
 */
@RunWith(RobolectricTestRunner::class)
class IdentityHeaderInterceptorTest {
    private val server = MockWebServer()
    /**
     * One locator is shared by config, endpoint source and interceptor, so what setUp registers is
     * what the interceptor reads.
     */
    private val ioc: CoreIoC = ServiceLocator()
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        server.start()
        // Dispatchers.Unconfined starts any coroutine the config launches on the calling thread at
        // once, instead of on another thread later.
        val config = CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined))
        config.registerBridge(
            Config(
                appDomain = AppDomain2.Sportsbook("nj"),
                clientAuthToken = "client-token",
                environment = Environment2.Custom(api = server.url("/").toString(), web = "http://127.0.0.1"),
                version = "1.0",
            ),
        )
        // Runs after registerBridge, so the endpoint source is initialized with the registered
        // config present.
        DefaultEndpointConfigSource(ioc).initialize()
        // "Wallet" is the name that shows up in X-FD-VIA as AccountUM/Wallet.
        client = OkHttpClient.Builder().addInterceptor(IdentityHeaderInterceptor(ioc, "Wallet")).build()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun call(tag: NetworkRequestTag?) {
        // One response is queued per call so the server has something to answer with.
        server.enqueue(MockResponse().setBody("{}"))
        // The tag is stored under the NetworkRequestTag class key; with null no tag is set and the
        // request goes out untagged.
        val request = Request.Builder().url(server.url("/users/1")).apply { tag?.let { tag(NetworkRequestTag::class.java, it) } }.build()
        client.newCall(request).execute().close()
    }

    @Test
    fun requestCarriesTheHeadersOfTheTaggedAppDomain() {
        call(NetworkRequestTag(AppDomain2.Casino("pa", CasinoBrand.MoheganSun), isAppDomainRequired = true))

        val recorded = server.takeRequest()
        assertEquals("BRANDTWO", recorded.getHeader("X-Brand"))
        // Basic credentials are the client token with an empty password: Base64 of "client-token:"
        // with no line breaks.
        assertEquals("Basic " + Base64.encodeToString("client-token:".toByteArray(), Base64.NO_WRAP), recorded.getHeader("Authorization"))
        assertEquals("AccountUM/Wallet", recorded.getHeader("X-FD-VIA"))
    }

    @Test
    fun defaultTagFallsBackToTheDefaultBrand() {
        call(NetworkRequestTag.DEFAULT)

        assertEquals("BRANDONE", server.takeRequest().getHeader("X-Brand"))
    }

    @Test
    fun untaggedRequestOrMissingRequiredDomainIsNotSent() {
        // The interceptor throws IllegalArgumentException before proceeding, so neither request
        // reaches the server and the count stays 0.
        assertThrows(IllegalArgumentException::class.java) { call(null) }
        assertThrows(IllegalArgumentException::class.java) { call(NetworkRequestTag(isAppDomainRequired = true)) }
        assertEquals(0, server.requestCount)
    }
}
