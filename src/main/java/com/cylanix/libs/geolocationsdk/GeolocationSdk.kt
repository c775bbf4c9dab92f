/*
 * Provides the host app's single entry point to a geolocation SDK: it wires its collaborators,
 * accepts the app's configuration and callback, and forwards state-manager actions onto an event
 * bus. `initialize` must run first: it builds the Dagger component, which fills every `lateinit`
 * field, and subscribes this object to the bus, the feature-flag manager and the state manager.
 * `setConfig` compares each new configuration against the stored one, then starts the SDK once and
 * updates the region, product, license and session stores. Work flows out as bus events through
 * `triggerEvent`, and diagnostics flow back to the app through the stored callback's `logEvent`.
 */
package com.cylanix.libs.geolocationsdk

import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import app.ioc.CoreIoC
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.libs.geolocationsdk.api.Environment
import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.config.ApplicationContextNotProvidedException
import com.cylanix.libs.geolocationsdk.config.GeolocationConfig
import com.cylanix.libs.geolocationsdk.config.IConfigStore
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdk
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler
import com.cylanix.libs.geolocationsdk.di.DaggerSdkComponent
import com.cylanix.libs.geolocationsdk.di.SdkModule
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.events.Logout
import com.cylanix.libs.geolocationsdk.events.SdkStart
import com.cylanix.libs.geolocationsdk.events.SolutionParametersAvailable
import com.cylanix.libs.geolocationsdk.events.StartGeolocation
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagLogHandler
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.velvetec.Geolocator
import com.cylanix.libs.geolocationsdk.logging.DeviceID
import com.cylanix.libs.geolocationsdk.logging.ErrorEvent
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.logging.LoggerConfig
import com.cylanix.libs.geolocationsdk.network.IDeviceConnectivityManager
import com.cylanix.libs.geolocationsdk.retrofit.RetrofitWrapper
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManagerActionHandler
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerAction
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore
import com.cylanix.libs.geolocationsdk.store.ILocationStore
import com.cylanix.libs.geolocationsdk.store.IProductStore
import com.cylanix.libs.geolocationsdk.store.IRegionStore
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore
import com.cylanix.libs.geolocationsdk.usecases.GeolocationFailureUseCase
import com.cylanix.libs.geolocationsdk.usecases.LocateUserUseCase
import com.cylanix.libs.geolocationsdk.usecases.ManualIPAddressUseCase
import com.cylanix.libs.geolocationsdk.usecases.SolutionSwitchboardUseCase
import com.cylanix.libs.geolocationsdk.utils.AppLifecycleObserver
import com.cylanix.libs.geolocationsdk.utils.ellipsizeMiddle
import com.cylanix.libs.geolocationsdk.utils.removeNull
import javax.inject.Inject

/**
 * Handles three roles at once: it receives feature-flag logs, acts on state-manager actions, and
 * serves as the public initializer.
 */
class GeolocationSdk private constructor() : IFeatureFlagLogHandler, ISDKStateManagerActionHandler, IGeolocationSdkInitializer {
    internal lateinit var contract: IGeolocationSdkContractHandler
        @Inject set

    internal lateinit var ioC: CoreIoC
        @Inject set

    internal lateinit var licenseNameStore: ILicenseNameStore
        @Inject set

    internal lateinit var failureUseCase: GeolocationFailureUseCase
        @Inject set

    internal lateinit var manualIPAddressUseCase: ManualIPAddressUseCase
        @Inject set

    internal lateinit var locateUserUseCase: LocateUserUseCase
        @Inject set

    internal lateinit var solutionSwitchboardUseCase: SolutionSwitchboardUseCase
        @Inject set

    internal lateinit var geolocator: Geolocator
        @Inject set

    internal lateinit var bus: EventRegistry
        @Inject set

    internal lateinit var sessionStore: IGeolocationSessionStore
        @Inject set

    internal lateinit var retrofitWrapper: RetrofitWrapper
        @Inject set

    internal lateinit var callbackStore: ICallbackStore
        @Inject set

    internal lateinit var regionStore: IRegionStore
        @Inject set

    internal lateinit var productStore: IProductStore
        @Inject set

    internal lateinit var locationStore: ILocationStore
        @Inject set

    internal lateinit var solutionParametersStore: ISolutionParametersStore
        @Inject set

    internal lateinit var configStore: IConfigStore
        @Inject set

    internal lateinit var deviceConnectivityManager: IDeviceConnectivityManager
        @Inject set

    internal lateinit var lifecycleObserver: AppLifecycleObserver
        @Inject set

    internal lateinit var processLifecycle: Lifecycle
        @Inject set

    internal lateinit var mainHandler: Handler
        @Inject set

    internal lateinit var appConfig: AppConfig
        @Inject set

    internal lateinit var logHandler: ILogHandler
        @Inject set

    internal lateinit var featureFlagManager: IFeatureFlagManager
        @Inject set

    internal lateinit var deviceID: DeviceID
        @Inject set

    internal lateinit var sdkStateManager: ISDKStateManager
        @Inject set

    /**
     * Guards the one-time start work in `setConfig`, so the network callback, the lifecycle
     * observer and `SdkStart` happen only on the first valid config.
     */
    private var sdkStarted = false

    companion object {
        /**
         * Kotlin's default `lazy` is synchronized, so concurrent first accesses still yield one
         * instance. The instance is unusable until `initialize` has run.
         */
        @JvmStatic
        val instance: GeolocationSdk by lazy {
            GeolocationSdk()
        }
    }

    /**
     * Lets tests build the object without Dagger. It first runs the private constructor, then
     * assigns every injected field by hand. It does not register with the bus, flags or state
     * manager the way `injectDependencies` does.
     */
    internal constructor(
        licenseNameStore: ILicenseNameStore,
        failureUseCase: GeolocationFailureUseCase,
        manualIPAddressUseCase: ManualIPAddressUseCase,
        solutionSwitchboardUseCase: SolutionSwitchboardUseCase,
        locateUserUseCase: LocateUserUseCase,
        geolocator: Geolocator,
        bus: EventRegistry,
        sessionStore: IGeolocationSessionStore,
        retrofitWrapper: RetrofitWrapper,
        callbackStore: ICallbackStore,
        regionStore: IRegionStore,
        productStore: IProductStore,
        locationStore: ILocationStore,
        solutionParametersStore: ISolutionParametersStore,
        configStore: IConfigStore,
        deviceConnectivityManager: IDeviceConnectivityManager,
        lifecycleObserver: AppLifecycleObserver,
        processLifecycle: Lifecycle,
        mainHandler: Handler,
        appConfig: AppConfig,
        logHandler: ILogHandler,
        featureFlagManager: IFeatureFlagManager,
        deviceID: DeviceID,
        sdkStateManager: ISDKStateManager,
        ioC: CoreIoC,
        contract: IGeolocationSdkContractHandler,
    ) : this() {
        this.licenseNameStore = licenseNameStore
        this.failureUseCase = failureUseCase
        this.manualIPAddressUseCase = manualIPAddressUseCase
        this.solutionSwitchboardUseCase = solutionSwitchboardUseCase
        this.locateUserUseCase = locateUserUseCase
        this.geolocator = geolocator
        this.bus = bus
        this.sessionStore = sessionStore
        this.retrofitWrapper = retrofitWrapper
        this.callbackStore = callbackStore
        this.regionStore = regionStore
        this.productStore = productStore
        this.locationStore = locationStore
        this.solutionParametersStore = solutionParametersStore
        this.configStore = configStore
        this.deviceConnectivityManager = deviceConnectivityManager
        this.lifecycleObserver = lifecycleObserver
        this.processLifecycle = processLifecycle
        this.mainHandler = mainHandler
        this.appConfig = appConfig
        this.logHandler = logHandler
        this.featureFlagManager = featureFlagManager
        this.deviceID = deviceID
        this.sdkStateManager = sdkStateManager
        this.ioC = ioC
        this.contract = contract
    }

    /**
     * Accepts either an `Application` or any context whose `applicationContext` is one. Any
     * exception inside the try, including the missing-Application case, surfaces as the
     * `IllegalStateException` below with the already-initialized message.
     */
    override fun initialize(context: Context) {
        try {
            val baseContext = (context as? Application)
                ?: context.applicationContext as? Application
                ?: throw ApplicationContextNotProvidedException()
            injectDependencies(baseContext)
            // Exposes the contract handler through `CoreIoC` under the `IGeolocationSdk` key,
            // after injection has made `contract` available.
            ioC.register(IGeolocationSdk::class.java, contract)
        } catch (e: Exception) {
            throw IllegalStateException("GeolocationSdk already initialized and registered. Please only call initialize once")
        }
    }

    @VisibleForTesting
    internal fun injectDependencies(context: Context) {
        // Must come before the three registrations, because `bus`, `featureFlagManager` and
        // `sdkStateManager` are only set by this injection.
        DaggerSdkComponent.builder().sdkModule(SdkModule(context)).build().inject(this)
        bus.register(this@GeolocationSdk)
        featureFlagManager.register(this@GeolocationSdk)
        sdkStateManager.register(this@GeolocationSdk)
    }

    /**
     * Delegates straight to the use case. `force` defaults to false, so callers that omit it get
     * the use case's non-forced path.
     */
    fun locateUser(reason: String, force: Boolean = false) {
        locateUserUseCase.execute(reason, force)
    }

    /**
     * Stores the callback first, so later `logEvent` calls made through `callbackStore` reach it.
     * Then it starts the callback's logging with the package name and fixed SDK attributes.
     */
    fun setCallback(callback: IGeolocationSdkCallback) {
        callbackStore.setCallback(callback)
        callback.beginLogging(
            LoggerConfig(appConfig.appPackage),
            mapOf(
                "sdkSolution" to "Android",
                "sdkVersion" to "3.2.2",
                "appName" to appConfig.appName,
                "appVersion" to appConfig.appVersion,
            ).removeNull(false) as Map<String, String>,
        )
    }

    /**
     * Logs every event's `toString` before posting. If `bus.post` throws, the failure is logged
     * through the callback and swallowed, so callers never see it.
     */
    private fun triggerEvent(event: Any) {
        callbackStore.callback?.logEvent("TriggerEvent", mapOf("event" to event.toString()))
        try {
            bus.post(event)
        } catch (e: Exception) {
            callbackStore.callback?.logEvent("TriggerEvent", mapOf(
                "message" to "Trigger Event Failed",
                "details" to e.message.toString()
            ))
        }
    }

    /**
     * Returns true when the country differs, or when the environment differs and either side is
     * `Prod` or `Staging`. For example, `Prod` to `Staging` returns true. A change between two
     * environments that are neither `Prod` nor `Staging` returns false, with the same country.
     */
    private fun hasCountryChangedOrEnvironmentSwitchedCategory(oldConfig: GeolocationConfig, newConfig: GeolocationConfig) = oldConfig.country != newConfig.country || (oldConfig.environment != newConfig.environment && (oldConfig.environment == Environment.Prod || newConfig.environment == Environment.Prod || oldConfig.environment == Environment.Staging || newConfig.environment == Environment.Staging))

    /**
     * Null-safe on both sides, so a session that appears or disappears also counts as a user
     * change when the other side has a user id.
     */
    private fun hasUserIdChanged(oldConfig: GeolocationConfig, newConfig: GeolocationConfig) = oldConfig.session?.userId != newConfig.session?.userId

    /**
     * Treats the app domain as changed if either its region (or NJ fallback) or its name differs.
     */
    private fun hasAppDomainChanged(oldConfig: GeolocationConfig, newConfig: GeolocationConfig) = oldConfig.appDomain.getRegionOrNJ() != newConfig.appDomain.getRegionOrNJ() || oldConfig.appDomain.name != newConfig.appDomain.name
    @VisibleForTesting
    internal fun handleConfigChanges(newConfig: GeolocationConfig) {
        try{
            val oldConfig = configStore.config
            if (newConfig.isValid() && oldConfig.isValid()) {
                // Cached solution parameters and location are dropped on any environment or
                // country difference, even when the category check below does not fire.
                if (oldConfig.environment != newConfig.environment || oldConfig.country != newConfig.country) {
                    solutionParametersStore.forgetAllSolutionParameters()
                    locationStore.forgetAllLocationData()
                }
                if(hasCountryChangedOrEnvironmentSwitchedCategory(oldConfig, newConfig)) {
                    sdkStateManager.sendEvent(SDKStateManagerEvent.RequestInitializeAmplitude(newConfig))
                    return
                }
                if(hasUserIdChanged(oldConfig, newConfig)) {
                    sdkStateManager.sendEvent(SDKStateManagerEvent.InvalidateConfigByUserIDChange(newConfig))
                    return
                }
                if(hasAppDomainChanged(oldConfig, newConfig)) {
                    sdkStateManager.sendEvent(SDKStateManagerEvent.StopGeolocatingByAppDomainChange(newConfig))
                    return
                }
            }
        }catch (e: Exception) {
            if(newConfig.isValid()) {
                sdkStateManager.sendEvent(SDKStateManagerEvent.RequestInitializeAmplitude(newConfig))
            }
            callbackStore.callback?.logEvent("checkConfigAndSendInvalidate", mapOf("message" to "Config may not be set, RequestInitializeAmplitude event sent"))
        }
    }

    /**
     * Returns false and changes nothing for an invalid config. Any exception from that log call is
     * ignored so the false result is still returned.
     */
    fun setConfig(config: GeolocationConfig): Boolean {
        if (!config.isValid()) {
            try {
                callbackStore.callback?.logEvent("SetConfig", mapOf("message" to "Config invalid"))
            } catch (exception: Exception) { }
            return false
        }

        // Must precede the store assignment; swapping these lines would make the comparison see
        // the new config on both sides.
        handleConfigChanges(config)
        configStore.config = config

        // The base URL is reset on every valid call, derived from the environment and the country.
        retrofitWrapper.resetBaseUrl(config.environment.getApiUrl(config.country))
        if (!sdkStarted) {
            deviceConnectivityManager.registerNetworkCallback()
            // Posting through `mainHandler` runs `addObserver` on that handler's thread rather
            // than the caller's.
            mainHandler.post { processLifecycle.addObserver(lifecycleObserver) }

            triggerEvent(SdkStart)
            // Set only after `SdkStart` is posted. If `triggerEvent` swallows a bus failure, the
            // flag is still set.
            sdkStarted = true
        }

        regionStore.region = config.appDomain.getRegionOrNJ()
        productStore.product = config.appDomain.toProductArea()

        licenseNameStore.licenseName = config.appDomain.getRegionOrNJ()
        // A config without a session clears the stored session, asks the state manager to
        // invalidate by user change, and posts `Logout`. This happens even if the previous config
        // also had no session.
        if (config.session != null) {
            sessionStore.setSession(config.session!!)
        } else {
            sessionStore.clearSession()
            sdkStateManager.sendEvent(SDKStateManagerEvent.InvalidateConfigByUserIDChange(config))
            triggerEvent(Logout)
        }
        return true
    }
    /**
     * Translates state-manager actions into bus events or store changes. `CallSolutionParameters`
     * is accepted but does nothing here.
     */
    override fun handleSDKStateManagerAction(action: SDKStateManagerAction){
        when(action) {
            is SDKStateManagerAction.CallLocateUser -> {
                // The fourth argument is always `true` for locate requests started from the state
                // manager. The session id is read from the session store at the moment of the
                // action.
                triggerEvent(StartGeolocation(
                    action.config.appDomain.getRegionOrNJ(),
                    sessionStore.getSession().sessionId,
                    action.config.appDomain.toProductArea(),
                    true,
                    action.flowIdentifier)
                )
            }
            is SDKStateManagerAction.PostSolutionSecretAvailable -> {
                triggerEvent(SolutionParametersAvailable(
                    action.solutionSecret,
                    action.config.appDomain.getRegionOrNJ(),
                    action.config.appDomain.toProductArea(),
                    action.flowIdentifier)
                )
            }
            is SDKStateManagerAction.ClearLocationAndSolutionParameters -> {
                // Location data is forgotten for all regions, while solution parameters are
                // forgotten only for this config's region and app domain name.
                locationStore.forgetAllLocationData()
                solutionParametersStore.forgetSolutionParameters(action.config.appDomain.getRegionOrNJ(), action.config.appDomain.name)
                callbackStore.callback?.logEvent("Force GeoLocateUser", mapOf("message" to "Force Geolocation Requested"))
                return
            }
            is SDKStateManagerAction.CallSolutionParameters -> { }
        }
    }

    override fun handleDeviceIDSet(deviceID: String) {
        callbackStore.callback?.logEvent("DeviceID Set", mapOf("deviceID" to deviceID))
    }

    /**
     * When `logToDatadog` is true, the name is ignored and the properties go to the log handler
     * under the fixed `AMPLITUDE_READ_EXCEPTION` event. Otherwise the name and properties reach
     * the app callback unchanged.
     */
    override fun handleFeatureFlagManagerLog(name: String, properties: Map<String, String>, logToDatadog: Boolean) {
        if (logToDatadog) {
            logHandler.log(ErrorEvent.AMPLITUDE_READ_EXCEPTION, IAttributeProvider { properties })
        } else {
            callbackStore.callback?.logEvent(name, properties)
        }
    }

    override fun handleSDKStateManagerLog(name: String, properties: Map<String, String>) {
        callbackStore.callback?.logEvent(name, properties)
    }

    @Subscribe
    internal fun on(e: LogEvent) {
        callbackStore.callback?.logEvent(e.name, e.properties)
    }

    @Subscribe
    internal fun on(e: SolutionParametersAvailable) {
        // Secrets longer than 12 characters are passed through `ellipsizeMiddle` before logging. A
        // 13-character secret is shortened this way, while a 12-character one is logged whole.
        callbackStore.callback?.logEvent(
            "SolutionParametersAvailable",
            mapOf(
                "solutionSecret" to if (e.solutionSecret.length > 12) e.solutionSecret.ellipsizeMiddle() else e.solutionSecret
            ),
        )
    }
}
