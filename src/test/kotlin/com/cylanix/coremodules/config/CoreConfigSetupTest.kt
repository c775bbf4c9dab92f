/*
 * Drives the config path end to end on Robolectric. A JS-style map goes into
 * CoreConfigReactModule.setConfig, which parses it and stores it in a CoreConfig registered in a
 * ServiceLocator. DefaultEndpointConfigSource then reads that registration to build
 * CoreApiIdentities. The locator, CoreConfig and module are instance fields, so each test gets its
 * own; the host test builds extra locators because a second CoreConfig cannot register in one that
 * already holds one.
 */
package com.cylanix.coremodules.config

import android.util.Base64
import app.api.CoreApiIdentities
import app.config3.AppDomain2
import app.config3.Environment2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.cylanix.coremodules.config.contract.Country
import com.cylanix.coremodules.config.react.CoreConfigReactModule
import com.cylanix.coremodules.config.react.MapFactory
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.WritableMap
import coreconfig.ICoreConfig
import coreconfig.config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The JS side sets the app's config through the CoreConfig module; the core modules then read it
 * from CoreIoC, and the endpoint source turns it into API host, brand codes and auth headers.
 */
@RunWith(RobolectricTestRunner::class)
class CoreConfigSetupTest {
    private val ioc: CoreIoC = ServiceLocator()
    /**
     * Unconfined runs coroutines that the module starts on the calling thread up to their first
     * suspension, which is why the tests read a promise right after calling setConfig.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Constructing CoreConfig with the locator registers it as ICoreConfig, so this field must
     * come after ioc and before the module.
     */
    private val coreConfig = CoreConfig(ioc, scope)
    private val events = mutableListOf<String>()
    /**
     * The same CoreConfig acts as both reader and setter, so a config set through the module is
     * what the locator returns; the emitter keeps only event names.
     */
    private val module = CoreConfigReactModule(
        reactContext = BridgeReactContext(RuntimeEnvironment.getApplication()),
        coreConfig = coreConfig,
        coreConfigSetter = coreConfig,
        argumentsWrapper = MapFactory { JavaOnlyMap() },
        eventEmitter = { name, _ -> events += name },
        coroutineScope = scope,
    )

    /**
     * Keeps the last resolved value or the code of the last rejection; throwable-only rejections
     * record "error", and the single-message overload records the message itself as the code.
     */
    private class RecordingPromise : Promise {
        var value: Any? = null
        var rejectedCode: String? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(code: String, message: String?) { rejectedCode = code }
        override fun reject(code: String, throwable: Throwable?) { rejectedCode = code }
        override fun reject(code: String, message: String?, throwable: Throwable?) { rejectedCode = code }
        override fun reject(throwable: Throwable) { rejectedCode = "error" }
        override fun reject(throwable: Throwable, userInfo: WritableMap) { rejectedCode = "error" }
        override fun reject(code: String, userInfo: WritableMap) { rejectedCode = code }
        override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) { rejectedCode = code }
        override fun reject(code: String, message: String?, userInfo: WritableMap) { rejectedCode = code }
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) { rejectedCode = code }
        @Deprecated("") override fun reject(message: String) { rejectedCode = message }
    }

    /**
     * Flattens a map into alternating key and value arguments, e.g. mapOf("type" to "prod")
     * becomes JavaOnlyMap.of("type", "prod").
     */
    private fun jsMap(map: Map<String, Any>) = JavaOnlyMap.of(*map.flatMap { listOf(it.key, it.value) }.toTypedArray())

    /**
     * A null token leaves the clientAuthToken key out entirely rather than storing null, which is
     * how the rejection test builds a config with no token.
     */
    private fun jsConfig(appDomain: Map<String, Any>, environment: Map<String, Any>, token: String? = "client-token") =
        JavaOnlyMap().apply {
            putMap("appDomain", jsMap(appDomain))
            putMap("environment", jsMap(environment))
            token?.let { putString("clientAuthToken", it) }
            putString("version", "7.1.0")
        }

    private fun setFromJs(config: JavaOnlyMap): RecordingPromise =
        RecordingPromise().also { module.setConfig(config, it) }

    private fun identities(): CoreApiIdentities {
        // Initializing the endpoint source is what puts CoreApiIdentities into the locator, so it
        // must run before the lookup, and it sees whatever config is registered at that moment.
        DefaultEndpointConfigSource(ioc).initialize()
        return ioc.get(CoreApiIdentities::class.java)
    }

    @Test
    fun configSetFromJsReachesTheCoreModulesAndTheApiIdentities() {
        val promise = setFromJs(
            jsConfig(
                mapOf("product" to "casino", "region" to "nj", "brand" to "MoheganSun"),
                mapOf("type" to "custom", "api" to "http://127.0.0.1:8080/api", "web" to "http://127.0.0.1:8081"),
            ),
        )

        assertEquals(true, promise.value)
        val registered = ioc.get(ICoreConfig::class.java)
        assertSame(coreConfig, registered)
        assertEquals(AppDomain2.Casino("nj", CasinoBrand.MoheganSun), registered.config?.appDomain)

        val identities = identities()
        assertEquals("http://127.0.0.1:8080/api", identities.host)
        // A null domain makes the identities use the registered config, here casino in nj: the
        // product becomes the brand code and the region is upper-cased.
        assertEquals("CASINO", identities.getBrandCode(null))
        assertEquals("NJ", identities.getRegionCode(null))
        assertEquals("BRANDTWO", identities.resolveBrandName(null))
        // Basic auth uses the client token as user name with an empty password, and NO_WRAP keeps
        // a line break out of the header value.
        val basic = Base64.encodeToString("client-token:".toByteArray(), Base64.NO_WRAP)
        assertEquals(mapOf("X-Brand" to "BRANDTWO", "Authorization" to "Basic $basic"), identities.getAuthHeaders(null))
    }

    @Test
    fun environmentsFromJsGiveTheirApiHosts() {
        // The expected host is dropped by the destructuring and compared only at the end; each
        // environment is parsed by environmentOf and then registered on a fresh locator.
        val hosts = listOf(
            mapOf("type" to "prod", "country" to "ca") to "https://api.ca.example",
            mapOf("type" to "prod") to "https://api.us.example",
            mapOf("type" to "qa", "country" to "xx") to "https://api.qa.example",
            mapOf("type" to "cert", "country" to "us") to "https://api.cert.example",
            mapOf("type" to "devStack", "name" to "blue") to "https://cpe-client-edge-blue.devstack.use1.cpe.example",
        ).map { (environment, _) ->
            val local: CoreIoC = ServiceLocator()
            val config = CoreConfig(local, scope)
            config.registerBridge(
                app.config3.Config(AppDomain2.Sportsbook("co"), "t", environmentOf(environment), null),
            )
            DefaultEndpointConfigSource(local).getHost()
        }

        // Prod with "ca" gives the Canadian host and prod without a country the US one, qa's
        // country does not show in its host, and the devStack name is put into the host.
        assertEquals(
            listOf(
                "https://api.ca.example",
                "https://api.us.example",
                "https://api.qa.example",
                "https://api.cert.example",
                "https://cpe-client-edge-blue.devstack.use1.cpe.example",
            ),
            hosts,
        )
    }

    /**
     * Gets an Environment2 by running the JS map through setConfig with a dfs domain and reading
     * back what the shared CoreConfig parsed; this relies on the promise settling synchronously.
     */
    private fun environmentOf(js: Map<String, Any>): Environment2 {
        setFromJs(jsConfig(mapOf("product" to "dfs"), js))
        return coreConfig.config!!.environment
    }

    @Test
    fun countryCodesOtherThanCaMeanUs() {
        // The country match is case-sensitive, so "CA" here is parsed as US.
        setFromJs(jsConfig(mapOf("product" to "dfs"), mapOf("type" to "qa", "country" to "CA")))

        assertEquals(Environment2.QA(Country.US), coreConfig.config?.environment)
    }

    @Test
    fun configWithoutClientTokenOrWithUnknownEnvironmentIsRejectedAndNotSet() {
        // One config lacks the token key and the other names an environment type setConfig does
        // not accept.
        val noToken = setFromJs(jsConfig(mapOf("product" to "dfs"), mapOf("type" to "prod"), token = null))
        val badEnvironment = setFromJs(jsConfig(mapOf("product" to "dfs"), mapOf("type" to "staging")))

        assertEquals("SET_CONFIG_ERROR", noToken.rejectedCode)
        assertEquals("SET_CONFIG_ERROR", badEnvironment.rejectedCode)
        assertNull(coreConfig.getConfig())
    }

    @Test
    fun identitiesWithoutAConfigFailOrAnswerNull() {
        val identities = identities()

        // With nothing registered, host throws while the OrNull and name lookups return null; an
        // explicit DFS domain still yields its brand code but no region, since DFS(null) carries
        // none.
        assertThrows(IllegalStateException::class.java) { identities.host }
        assertNull(identities.getBrandCodeOrNull(null))
        assertNull(identities.resolveBrandName(AppDomain2.Sportsbook("nj")))
        assertEquals("DFS", identities.getBrandCode(AppDomain2.DFS(null)))
        assertNull(identities.getRegionCode(AppDomain2.DFS(null)))
    }

    @Test
    fun secondCoreConfigCannotRegister() {
        // The test's CoreConfig already holds the ICoreConfig registration, so constructing
        // another on the same locator throws and the first one stays registered.
        assertThrows(IllegalStateException::class.java) { CoreConfig(ioc, scope) }
        assertSame(coreConfig, ioc.get(ICoreConfig::class.java))
    }
}
