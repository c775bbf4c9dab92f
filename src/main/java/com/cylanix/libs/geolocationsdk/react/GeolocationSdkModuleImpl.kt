package com.cylanix.libs.geolocationsdk.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.cylanix.libs.geolocationsdk.GeolocationSdk
import com.cylanix.libs.geolocationsdk.IGeolocationSdkCallback
import com.cylanix.libs.geolocationsdk.IGeolocationSdkInitializer
import com.cylanix.libs.geolocationsdk.api.Country
import com.cylanix.libs.geolocationsdk.api.Environment
import com.cylanix.libs.geolocationsdk.config.GeolocationConfig
import com.cylanix.libs.geolocationsdk.contract.GeoTokenEvent
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdk
import com.cylanix.libs.geolocationsdk.session.GeolocationSession
import app.ioc.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implementation of all bridge logic for [GeolocationSdkReactModule].
 *
 * Thread model: [initCallback], [initialize], [locateUser], [locateUserViaContract] and
 * [setConfig] are synchronous. [getGeolocationToken] and [subscribeGeoTokenEvents] launch a
 * coroutine on [coroutineScope] and return immediately.
 *
 * [addListener] and [removeListeners] are no-ops required by the RN `NativeModules` contract.
 *
 * @param reactContext The RN application context.
 * @param moduleInitializer Receives [initialize].
 * @param geolocationSdk The SDK implementation used by [initCallback], [locateUser] and [setConfig].
 * @param geolocationCallback The RN-bridging callback instance; wired to [geolocationSdk] in [initCallback].
 * @param coroutineScope Backing coroutine scope. Defaults to [Dispatchers.Default].
 * @param argumentsWrapper Factory for RN `WritableMap`s. Defaults to the real implementation.
 * @param eventEmitter Event emitter for JS events. Defaults to a real [EventEmitter] wrapping [reactContext].
 * @param configParser Parses [ReadableMap] into config types. Defaults to the real implementation.
 * @param contractProvider Lambda that returns the contract lazily, or `null` when it can't be resolved.
 *   The result is memoised in [getContract] once it is non-null.
 */
@Suppress("TooManyFunctions")
class GeolocationSdkModuleImpl(
    private val reactContext: ReactApplicationContext,
    private val moduleInitializer: IGeolocationSdkInitializer,
    private val geolocationSdk: GeolocationSdk,
    private val geolocationCallback: IGeolocationSdkCallback,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val argumentsWrapper: IArgumentsWrapper = ArgumentsWrapper(),
    private val eventEmitter: IEventEmitter = EventEmitter(reactContext),
    private val configParser: IConfigParser = ConfigParser(),
    private val contractProvider: () -> IGeolocationSdk? = {
        // Resolves IGeolocationSdk via ServiceLocator; returns null when that fails.
        try {
            ServiceLocator.getInstance().get(IGeolocationSdk::class.java)
        } catch (e: Exception) {
            // Any Exception from the lookup counts as "not resolved" rather than an error. Errors,
            // which are not Exceptions, still propagate.
            null
        }
    }
) {

    companion object {
        /** Native module name, also returned by [GeolocationSdkReactModule.getName]. */
        const val NAME = "GeolocationSdkReactModule"
        /**
         * These three strings form the event contract with JS.
         */
        private const val GEO_TOKEN_EVENT = "GeoTokenEvent"
        private const val GEO_TOKEN_EVENT_TYPE_INVALIDATED = "INVALIDATED"
        private const val GEO_TOKEN_EVENT_TYPE_NEW = "NEW"
    }

    /**
     * Memoised backing field for [getContract]. Once resolved it is never replaced, so the
     * provider is consulted only until it returns a non-null value.
     */
    private var _contract: IGeolocationSdk? = null

    /** Holds the active `Job` collecting `observableGeoTokenEvents`. Cancelled on [unsubscribeGeoTokenEvents]. */
    private var tokenEventJob: Job? = null

    /**
     * Returns the [IGeolocationSdk] contract, memoising the first successful resolution.
     * Once [contractProvider] returns a non-null instance it is cached in [_contract] and never
     * replaced; until then the provider is called again on each invocation.
     */
    private fun getContract(): IGeolocationSdk? {
        // Once cached, the provider is never consulted again and the instance is never cleared.
        _contract?.let { return it }
        val resolved = contractProvider()
        // A null result is not cached, so a later call asks the provider again and can pick up a
        // contract that becomes available afterwards.
        if (resolved != null) {
            _contract = resolved
        }
        return resolved
    }

    /**
     * Required by the RN `NativeModules` interface contract for event-emitter modules.
     * No-op: events are forwarded via [eventEmitter] instead.
     *
     * @param type JS event name the JS side registered a listener for; ignored.
     */
    @Suppress("UNUSED_PARAMETER", "EmptyFunctionBlock")
    fun addListener(type: String?) {
    }

    /**
     * Returns the current geolocation token's raw value via [promise].
     * Launches a coroutine on [coroutineScope] and returns immediately.
     *
     * Resolves `null` when the contract is not resolved; no rejection in that case.
     * Rejects with `'GeolocationSdk'` on any exception.
     *
     * @param promise Resolved with the token's raw value, or `null` if the contract is not resolved.
     */
    fun getGeolocationToken(promise: Promise) {
        coroutineScope.launch {
                try {
                    if (getContract() == null) {
                        // Resolving null, not rejecting, means JS sees the same null for "no
                        // contract" and "no token".
                        promise.resolve(null)
                        return@launch
                    }
                    // The contract was memoised by the check above, so this returns the same
                    // non-null instance.
                    val token = getContract()?.getGeolocationToken()
                    promise.resolve(token?.rawValue)
                } catch (e: Exception) {
                    // Any exception inside the coroutine becomes a rejection. If e.message is
                    // null, the text ends in "null".
                    promise.reject("GeolocationSdk", "Failed to get geolocation token - ${e.message}")
                }
            }
    }

    /** Required by the RN `NativeModules` interface contract. No-op; see [addListener] for details. */
    @Suppress("UNUSED_PARAMETER", "EmptyFunctionBlock")
    fun removeListeners(count: Double) {
    }

    /**
     * Registers [geolocationCallback] with [GeolocationSdk] by calling
     * `geolocationSdk.setCallback(geolocationCallback)`.
     */
    fun initCallback() {
        geolocationSdk.setCallback(geolocationCallback)
    }

    /**
     * Runs the bridge setup by delegating to [moduleInitializer].
     *
     * Rejects with `'GeolocationSdk'` on any exception.
     *
     * @param promise Resolved with `null` on success, or rejected with `'GeolocationSdk'` on failure.
     */
    fun initialize(promise: Promise) {
        try {
            // The promise resolves only after the initializer returns normally. Any Exception it
            // throws becomes a rejection.
            moduleInitializer.initialize(reactContext)
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject("GeolocationSdk", "Failed to initialize - ${e.message}")
        }
    }

    /**
     * Forwards [reason] and [force] directly to [GeolocationSdk.locateUser].
     */
    fun locateUser(reason: String, force: Boolean) {
        geolocationSdk.locateUser(reason, force)
    }

    /**
     * Parses [configMap] into a [com.cylanix.libs.geolocationsdk.config.GeolocationConfig]
     * and applies it to [geolocationSdk].
     *
     * Rejects with `'Config Parse Error'` when `appDomain`, `environment`, `clientAuthToken`,
     * `appName`, `appVersion` or `country` is absent, when `country` is neither `US` nor `CA`,
     * or when a devStack environment has no name. Rejects with `'Session Parse Error'` when a
     * session is given without all of its fields.
     *
     * @param configMap The RN-bridged `GeolocationConfig` object from the JS layer.
     * @param promise Resolved with `true` on success.
     */
    @Suppress("NestedBlockDepth")
    fun setConfig(configMap: ReadableMap, promise: Promise) {
        configMap.run {
            val appDomainMap: ReadableMap? = getMap("appDomain")
            val environmentMap: ReadableMap? = getMap("environment")
            // Extract top-level fields unique to this method.
            val appName = getString("appName")
            val appVersion = getString("appVersion")
            val clientAuthToken = getString("clientAuthToken")
            val sessionMap = getMap("session")
            // country accepts "US" or "CA".
            val countryString = getString("country")

            // All six are required.
            if (
                appDomainMap == null ||
                environmentMap == null ||
                clientAuthToken == null ||
                appName == null ||
                appVersion == null ||
                countryString == null
            ) {
                promise.reject(
                    "Config Parse Error",
                    "appDomain, environment, clientAuthToken, appName and appVersion require values"
                )
                // Every reject in setConfig returns straight away, so the promise is settled
                // exactly once and an invalid config never reaches geolocationSdk. A missing
                // country also lands here, even though the message leaves it out.
                return
            }
            // Both values are read before validation; the name matters only in the devStack
            // branch.
            val environmentType = environmentMap.getString("type")
            val devStackName = environmentMap.getString("name")

            // The match is exact and case-sensitive, so "us" or "Us" is rejected.
            val country = when (countryString) {
                    "US" -> Country.US
                    "CA" -> Country.CA
                    else -> {
                        promise.reject("Config Parse Error", "country US or CA required")
                        return
                    }
                }
            // parseAppDomain gets the promise and returns null when the domain can't be parsed.
            val parsedDomain = configParser.parseAppDomain(appDomainMap, promise) ?: return

            // Map the RN type tag to the Environment sealed class.
            // Any other type is a devStack, which requires a non-blank devStackName.
            val parsedEnvironment: Environment = when (environmentType) {
                "dev" -> Environment.Dev
                "staging" -> Environment.Staging
                "qa" -> Environment.QA
                "cert" -> Environment.Cert
                "prod" -> Environment.Prod
                else -> {
                    // An unknown type, or a missing "type", falls through to here. Given a
                    // non-blank name, `{ name: "x" }` with no type becomes DevStack("x"). A name
                    // of only spaces is rejected.
                    if (devStackName == null || devStackName.isBlank()) {
                        promise.reject(
                            "Config Parse Error",
                            "Dev Stack Name required for devStack environment"
                        )
                        return
                    }
                    // The name is passed on exactly as given, untrimmed.
                    Environment.DevStack(devStackName)
                }
            }

            // GeolocationSession requires all three fields when present.
            val session: GeolocationSession? = sessionMap?.let {
                val userId = it.getString("userId")
                val userAuthToken = it.getString("userAuthToken")
                val sessionId = it.getString("sessionId")
                if (userId == null || userAuthToken == null || sessionId == null) {
                    promise.reject(
                        "Session Parse Error",
                        "userId, userAuthToken and sessionId required if session provided"
                    )
                    // This `return` leaves setConfig itself, not just the `let` block, because
                    // `let` is inline. A partial session therefore rejects once and never reaches
                    // geolocationSdk.setConfig.
                    return
                }
                GeolocationSession(
                    userId = userId,
                    userAuthToken = userAuthToken,
                    sessionId = sessionId
                )
            }

            val config = GeolocationConfig(
                clientAuthToken = clientAuthToken,
                environment = parsedEnvironment,
                country = country,
                appDomain = parsedDomain,
                session = session
            )

            geolocationSdk.setConfig(config)
            promise.resolve(true)
        }
    }

    /**
     * Subscribes to geo-token lifecycle events from the [IGeolocationSdk] contract.
     *
     * Launches a coroutine on [coroutineScope] that collects `observableGeoTokenEvents`,
     * translates each [GeoTokenEvent] into a JS event payload, and forwards it through
     * [eventEmitter]. Called via `@ReactMethod subscribeGeoTokenEvents()` from the JS
     * bridge (see [GeolocationSdkReactModule.subscribeGeoTokenEvents]).
     *
     * **JS payload shape:**
     * ```
     * { type: 'NEW',         token: '<rawGeoToken>' }
     * { type: 'INVALIDATED', token: '<rawGeoToken>' }
     * ```
     *
     * **Event name on the JS bridge:** [GEO_TOKEN_EVENT] (`"GeoTokenEvent"`).
     *
     * **No-op behavior:** returns silently (no coroutine launched, no emission) when the
     * [IGeolocationSdk] contract is not yet resolved.
     */
    fun subscribeGeoTokenEvents() {
        // Cancel any in-flight observer from a prior subscribe to avoid double-emission.
        tokenEventJob?.cancel()
        // Cleared before the early return below, so an unresolved contract never leaves the old
        // job in place.
        tokenEventJob = null
        // No-op when contract is not yet resolved.
        val contract = getContract() ?: return

        // Translate each GeoTokenEvent into a WritableMap and forward it via eventEmitter.
        tokenEventJob = coroutineScope.launch {
            // collect suspends until the flow ends or the job is cancelled. Events are forwarded
            // one at a time, in arrival order.
            contract.getObservableGeoTokenEvents().collect { event ->
                val map: WritableMap = argumentsWrapper.createMap()
                when (event) {
                    is GeoTokenEvent.New -> {
                        map.putString("type", GEO_TOKEN_EVENT_TYPE_NEW)
                        map.putString("token", event.token.rawValue)
                    }
                    is GeoTokenEvent.Invalidated -> {
                        map.putString("type", GEO_TOKEN_EVENT_TYPE_INVALIDATED)
                        map.putString("token", event.token.rawValue)
                    }
                }
                // This event name and the "type" strings are what JS listeners match on. Renaming
                // any of them breaks the JS side.
                eventEmitter.emitEvent(eventName = GEO_TOKEN_EVENT, params = map)
            }
        }
    }

    /**
     * Cancels the observer launched by [subscribeGeoTokenEvents].
     *
     * Safe to call when not subscribed (no-op).
     * After this call, no further events will be emitted until [subscribeGeoTokenEvents] is
     * called again.
     */
    fun unsubscribeGeoTokenEvents() {
        // Cancelling a null or finished job does nothing, so repeated calls are harmless.
        // Cancellation is cooperative, so an emission already under way may still complete.
        tokenEventJob?.cancel()
        tokenEventJob = null
    }

    /**
     * Triggers a location update via the [IGeolocationSdk] contract. Rejects with
     * `'ContractNotResolved'` when the contract is not yet available. Rejects with
     * `'LocateUserFailed'` on any exception thrown by [IGeolocationSdk.locateUser].
     *
     * This is the contract-backed counterpart to [locateUser]. It calls
     * [IGeolocationSdk.locateUser] and then resolves [promise] with `null`.
     *
     * @param reason Human-readable reason for the location update; forwarded directly to the SDK.
     * @param promise Resolved with `null` on success, or rejected on failure.
     */
    fun locateUserViaContract(reason: String, promise: Promise) {
        // Unlike getGeolocationToken, an unresolved contract here is a rejection, not a null
        // resolve.
        if (getContract() == null) {
            promise.reject(
                "ContractNotResolved",
                "Geolocation SDK contract not resolved. Ensure GeolocationSdk.initialize() has been called."
            )
            return
        }
        try {
            // This runs on the calling bridge thread; the promise resolves only after locateUser
            // returns.
            getContract()?.locateUser(reason)
            promise.resolve(null)
        } catch (e: Exception) {
            // Passing e along as the throwable keeps the cause, which the other rejections drop.
            promise.reject("LocateUserFailed", "locateUser via contract failed - ${e.message}", e)
        }
    }
}
