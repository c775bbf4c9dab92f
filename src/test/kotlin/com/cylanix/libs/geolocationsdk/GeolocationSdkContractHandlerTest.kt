/*
 * Checks which stored geolocation token GeolocationSdkContractHandler.getGeolocationToken hands
 * out, reading from a real LocationStore kept in the Robolectric application's key-value storage.
 * The event bus, log handler and feature flags do nothing except return default flag values, so
 * only the store and the contract decide the outcome. Each test writes a GeolocationResultDoc
 * through stored() and then asks the contract for the token. Expiry is measured against the wall
 * clock when the test runs.
 */
package com.cylanix.libs.geolocationsdk

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.config.ConfigStore
import com.cylanix.libs.geolocationsdk.contract.GeolocationSdkContractHandler
import com.cylanix.libs.geolocationsdk.docs.GeolocationResultDoc
import com.cylanix.libs.geolocationsdk.featureflagging.FeatureFlag
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagLogHandler
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.logging.LogLevel
import com.cylanix.libs.geolocationsdk.session.GeolocationSessionStore
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManager
import com.cylanix.libs.geolocationsdk.store.CallbackStore
import com.cylanix.libs.geolocationsdk.store.KeyValueStoreManager
import com.cylanix.libs.geolocationsdk.store.LocationStore
import com.cylanix.libs.geolocationsdk.usecases.LocateUserUseCase
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** Which stored token other native modules get through the contract. */
@RunWith(RobolectricTestRunner::class)
class GeolocationSdkContractHandlerTest {
    /**
     * Drops every registration and post, so storing location data publishes nothing.
     */
    private val bus = object : EventRegistry {
        override fun register(obj: Any) {}
        override fun post(obj: Any) {}
    }
    private val logHandler = object : ILogHandler {
        override fun log(eventName: String, logLevel: LogLevel, attributeProviders: List<IAttributeProvider?>?) {}
    }
    /**
     * Every flag answers its own default value, and starting Amplitude has no effect.
     */
    private val flags = object : IFeatureFlagManager {
        override fun register(logHandler: IFeatureFlagLogHandler) {}
        override fun initializeAmplitude(config: com.cylanix.libs.geolocationsdk.config.GeolocationConfig) {}
        override fun getFeatureFlagValue(flag: FeatureFlag): JsonElement = flag.defaultValue
        override fun getAttributes(): Map<String, Any?> = emptyMap()
    }
    private val store = LocationStore(KeyValueStoreManager(AppConfig(RuntimeEnvironment.getApplication())), bus)
    /**
     * Dispatchers.Unconfined starts the contract's coroutine work on the calling thread, so the
     * runBlocking tests get the stored token without another dispatcher.
     */
    private val contract = GeolocationSdkContractHandler(
        store,
        LocateUserUseCase(ConfigStore(), GeolocationSessionStore(bus), CallbackStore(logHandler), logHandler, bus, SDKStateManager(flags)),
        Dispatchers.Unconfined,
    )

    /**
     * Stores a result with the fixed id "t-1" and JWT "a.b.c", expiring expiresInMs after now. For
     * example, -1_000 gives an expiry one second in the past.
     */
    private fun stored(result: Boolean, expiresInMs: Long) = store.storeLocationData(
        GeolocationResultDoc("t-1", result = result, jwt = "a.b.c").apply {
            calculatedExpiry = Date(System.currentTimeMillis() + expiresInMs)
        },
    )

    @Test
    fun aPassingTokenIsHandedOutOnlyBeforeItExpires() = runBlocking {
        // Expiry one minute ahead: the raw JWT "a.b.c" comes back. The second write must replace
        // this one for the null check below to hold.
        stored(result = true, expiresInMs = 60_000)
        assertEquals("a.b.c", contract.getGeolocationToken()?.rawValue)
        stored(result = true, expiresInMs = -1_000)
        assertNull(contract.getGeolocationToken())
    }

    @Test
    fun aRejectionTokenIsHandedOutWhateverItsExpiry() = runBlocking {
        // A result of false whose expiry has passed still hands out its JWT. Only passing results
        // are held to their expiry.
        stored(result = false, expiresInMs = -1_000)
        assertEquals("a.b.c", contract.getGeolocationToken()?.rawValue)
    }

    @Test
    fun noStoredResultMeansNoToken() = runBlocking {
        // Cleared first, so a result written earlier through the same storage cannot make a token
        // appear.
        store.forgetAllLocationData()
        assertNull(contract.getGeolocationToken())
    }
}
