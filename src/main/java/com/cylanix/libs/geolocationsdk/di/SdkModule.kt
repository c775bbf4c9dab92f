/*
 * Assembles the geolocation SDK's object graph. Each provider method builds one component from the
 * components passed in as parameters and usually returns it typed as its interface. Configuration
 * flows from AppConfig and IConfigStore into the stores, and the stores flow into the use cases.
 * Network calls go through a chain: the auth and region components feed the OkHttp interceptors,
 * which feed Retrofit, then RetrofitWrapper, then the API client that the use cases call. Two
 * dependency cycles are broken with dagger.Lazy: the feature flag manager and the SDK state
 * manager need each other, and so do the log handler and the callback store.
 */
package com.cylanix.libs.geolocationsdk.di

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.api.Country
import com.cylanix.libs.geolocationsdk.api.Environment
import com.cylanix.libs.geolocationsdk.api.GeolocationApiNetworkClient
import com.cylanix.libs.geolocationsdk.api.IGeolocationApiNetworkClient
import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.config.ConfigStore
import com.cylanix.libs.geolocationsdk.config.IConfigStore
import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.contract.GeolocationSdkContractHandler
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler
import com.cylanix.libs.geolocationsdk.featureflagging.FeatureFlagManager
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.velvetec.IGeolocationThresholdPolicy
import com.cylanix.libs.geolocationsdk.logging.BatteryInfo
import com.cylanix.libs.geolocationsdk.logging.DeviceID
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.logging.LogHandler
import com.cylanix.libs.geolocationsdk.logging.SystemInfo
import com.cylanix.libs.geolocationsdk.network.DeviceConnectivityManager
import com.cylanix.libs.geolocationsdk.network.IDeviceConnectivityManager
import com.cylanix.libs.geolocationsdk.permissions.AppStateProvider
import com.cylanix.libs.geolocationsdk.permissions.IAppStateProvider
import com.cylanix.libs.geolocationsdk.radar.IRadarManager
import com.cylanix.libs.geolocationsdk.radar.RadarManager
import com.cylanix.libs.geolocationsdk.retrofit.AuthInterceptor
import com.cylanix.libs.geolocationsdk.retrofit.AuthProvider
import com.cylanix.libs.geolocationsdk.retrofit.CustomHeadersInterceptor
import com.cylanix.libs.geolocationsdk.retrofit.GeolocationRetrofitWrapper
import com.cylanix.libs.geolocationsdk.retrofit.GsonProvider
import com.cylanix.libs.geolocationsdk.retrofit.IAuthProvider
import com.cylanix.libs.geolocationsdk.retrofit.RetrofitWrapper
import com.cylanix.libs.geolocationsdk.session.GeolocationSessionStore
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManager
import com.cylanix.libs.geolocationsdk.store.CallbackStore
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.store.IKeyValueStoreManager
import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore
import com.cylanix.libs.geolocationsdk.store.ILocationStore
import com.cylanix.libs.geolocationsdk.store.IProductStore
import com.cylanix.libs.geolocationsdk.store.IRegionStore
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore
import com.cylanix.libs.geolocationsdk.store.KeyValueStoreManager
import com.cylanix.libs.geolocationsdk.store.LicenseNameStore
import com.cylanix.libs.geolocationsdk.store.LocationStore
import com.cylanix.libs.geolocationsdk.store.ProductStore
import com.cylanix.libs.geolocationsdk.store.RegionStore
import com.cylanix.libs.geolocationsdk.store.SolutionParametersStore
import com.cylanix.libs.geolocationsdk.usecases.GeolocationFailureUseCase
import com.cylanix.libs.geolocationsdk.usecases.LocateUserUseCase
import com.cylanix.libs.geolocationsdk.usecases.ManualIPAddressUseCase
import com.cylanix.libs.geolocationsdk.usecases.SolutionSwitchboardUseCase
import com.cylanix.libs.geolocationsdk.utils.AppLifecycleObserver
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatusChecker
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsDateHelper
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsRetryCounter
import com.cylanix.libs.geolocationsdk.utils.IGeoUtilsDateHelper

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import app.ioc.CoreIoC
import app.ioc.ServiceLocator

import dagger.Lazy

/**
 * The constructor Context is handed out only through providesConsumingAppContext. The context
 * parameters of other providers are whatever the graph supplies for Context.
 */
internal class SdkModule(
    private val context: Context
) {
    /**
     * Builds the radar manager from the callback store, app and config settings, the event
     * registry and the log handler. SolutionSwitchboardUseCase is the only provider here that
     * consumes it.
     */
    @SdkScope
    fun provideRadarManager(
        context: Context,
        callbackStore: ICallbackStore,
        appConfig: AppConfig,
        configStore: IConfigStore,
        bus: EventRegistry,
        logHandler: ILogHandler
    ): IRadarManager {
        return RadarManager(context, callbackStore, appConfig, configStore, bus, logHandler)
    }

    /**
     * AppConfig is the shared base dependency for the key-value store, battery info, device ID,
     * connectivity manager, app state provider, feature flags and request headers.
     */
    @SdkScope
    fun providesAppConfig(
        context: Context
    ) = AppConfig(context = context)

    /**
     * The observer posts to the timed event bus. It is also one of the components passed to
     * LogHandler.
     */
    @SdkScope
    fun providesAppLifecycleObserver(futureEventBus: TimedEventBus) = AppLifecycleObserver(futureEventBus)

    /**
     * App state is derived from the persisted key-value store and AppConfig.
     */
    @SdkScope
    fun providesAppStateProvider(
        sharedPrefStore: IKeyValueStoreManager,
        appConfig: AppConfig
    ) = AppStateProvider(
        sharedPrefStore,
        appConfig
    ) as IAppStateProvider

    /**
     * Reads the session and config stores. Its only consumer here is AuthInterceptor, through
     * providesRetrofit.
     */
    @SdkScope
    fun providesAuthProvider(
        sessionStore: IGeolocationSessionStore,
        configStore: IConfigStore
    ) = AuthProvider(sessionStore, configStore) as IAuthProvider

    /**
     * The status checker reports through the event registry. AuthInterceptor receives both the
     * checker and the same registry.
     */
    @SdkScope
    fun providesAuthStatusChecker(
        bus: EventRegistry
    ) = GeoUtilsAuthStatusChecker(bus = bus)

    /**
     * Exposed only under IAttributeProvider, which is also the return type of the DeviceID and
     * SystemInfo providers.
     */
    @SdkScope
    fun providesBatteryInfo(appConfig: AppConfig) = BatteryInfo(appConfig = appConfig) as IAttributeProvider

    /**
     * CallbackStore needs the log handler eagerly. LogHandler takes the callback store as Lazy, so
     * creating either one does not require the other to exist first.
     */
    @SdkScope
    fun providesCallbackStore(
        logHandler: ILogHandler
    ) = CallbackStore(logHandler) as ICallbackStore

    /**
     * Created with no arguments. Use cases and the auth provider read its config later.
     */
    @SdkScope
    fun providesConfigStore() = ConfigStore() as IConfigStore

    @SdkScope
    fun providesConsumingAppContext() = context

    @SdkScope
    fun providesDateHelper() = GeoUtilsDateHelper() as IGeoUtilsDateHelper

    /**
     * Persistent key-value storage. Both the app state provider and the location store read and
     * write through it.
     */
    @SdkScope
    fun providesDefaultSharedPrefs(appConfig: AppConfig) = KeyValueStoreManager(appConfig = appConfig) as IKeyValueStoreManager

    /**
     * The connectivity manager publishes on the timed event bus rather than on the plain
     * EventRegistry.
     */
    @SdkScope
    fun providesDeviceConnectivityManager(
        bus: TimedEventBus,
        appConfig: AppConfig
    ) = DeviceConnectivityManager(bus, appConfig = appConfig) as IDeviceConnectivityManager

    /**
     * The cast to DeviceID works only when the IAttributeProvider supplied here really is a
     * DeviceID. Any other implementation makes the cast throw a ClassCastException when this
     * provider is first called. FeatureFlagManager is the consumer of the concrete DeviceID type.
     */
    @SdkScope
    fun providesDeviceID(deviceID: IAttributeProvider) = deviceID as DeviceID

    @SdkScope
    fun providesDeviceIDAttributeProvider(
        appConfig: AppConfig
    ) = DeviceID(appConfig = appConfig) as IAttributeProvider

    /**
     * The state manager arrives as Lazy because SDKStateManager itself needs IFeatureFlagManager.
     * It is only built when the flag manager calls get(), so the flag manager has to avoid calling
     * get() during its own construction.
     */
    @SdkScope
    fun providesFeatureFlagManager(
        appConfig: AppConfig,
        deviceID: DeviceID,
        sdkStateManager: Lazy<ISDKStateManager>
    ) = FeatureFlagManager(
        appConfig,
        deviceID,
        sdkStateManager
    ) as IFeatureFlagManager

    /**
     * Receives the RetrofitWrapper built from providesRetrofit, so every API call goes through
     * that provider's interceptors and base URL.
     */
    @SdkScope
    fun providesGeolocationApiNetworkClient(
        eventBus: EventRegistry,
        retrofit: RetrofitWrapper
    ) = GeolocationApiNetworkClient(
        eventBus,
        retrofit
    ) as IGeolocationApiNetworkClient

    /**
     * All ten dependencies are passed by position. Their order here has to match the constructor's
     * parameter order, or same-typed values could be swapped without a compile error.
     */
    @SdkScope
    fun providesGeolocationFailureUseCase(
        futureEventBus: TimedEventBus,
        regionStore: IRegionStore,
        productStore: IProductStore,
        sessionStore: IGeolocationSessionStore,
        thresholdPolicy: IGeolocationThresholdPolicy,
        callbackStore: ICallbackStore,
        solutionParametersStore: ISolutionParametersStore,
        configStore: IConfigStore,
        sdkStateManager: ISDKStateManager,
        featureFlagManager: IFeatureFlagManager,
    ) =
        GeolocationFailureUseCase(
            futureEventBus,
            regionStore,
            productStore,
            sessionStore,
            thresholdPolicy,
            callbackStore,
            solutionParametersStore,
            configStore,
            sdkStateManager,
            featureFlagManager
        )

    /**
     * The contract handler combines the stored location with LocateUserUseCase, which does the
     * actual locating.
     */
    @SdkScope
    fun providesGeolocationSdkContract(
        locationStore: ILocationStore,
        locateUserUseCase: LocateUserUseCase
    ) = GeolocationSdkContractHandler(
        locationStore = locationStore, locateUserUseCase = locateUserUseCase
    ) as IGeolocationSdkContractHandler

    /**
     * The region store publishes on the event registry. CustomHeadersInterceptor reads it when
     * building request headers.
     */
    @SdkScope
    fun providesIRegionStore(bus: EventRegistry) = RegionStore(bus) as IRegionStore

    /**
     * The container comes from ServiceLocator's shared instance and is not constructed here.
     */
    @SdkScope
    fun providesIoC(): CoreIoC = ServiceLocator.getInstance()

    @SdkScope
    fun providesLicenseNameStore() = LicenseNameStore() as ILicenseNameStore

    /**
     * The six dependencies are passed positionally in constructor order.
     */
    @SdkScope
    fun providesLocateUserUseCase(
        configStore: IConfigStore,
        sessionStore: IGeolocationSessionStore,
        callbackStore: ICallbackStore,
        logHandler: ILogHandler,
        bus: EventRegistry,
        sdkStateManager: ISDKStateManager
    ) = LocateUserUseCase(configStore, sessionStore, callbackStore, logHandler, bus, sdkStateManager)

    @SdkScope
    fun providesLocationStore(
        sharedPrefStore: IKeyValueStoreManager,
        eventBus: EventRegistry
    ) = LocationStore(sharedPrefStore, eventBus) as ILocationStore

    /**
     * The callback store is Lazy to break the cycle with providesCallbackStore. The seven other
     * components are passed as one list in the fixed order shown. The IAttributeProvider given
     * here is whatever the graph supplies for that type.
     */
    @SdkScope
    fun providesLogHandler(
        callbackStore: Lazy<ICallbackStore>,
        configStore: IConfigStore,
        locationStore: ILocationStore,
        appLifecycleObserver: AppLifecycleObserver,
        systemInfo: IAttributeProvider,
        featureFlagManager: IFeatureFlagManager,
        sdkStateManager: ISDKStateManager,
        solutionParametersStore: ISolutionParametersStore
    ) = LogHandler(
        callbackStore, listOf(
            configStore,
            locationStore,
            appLifecycleObserver,
            systemInfo,
            featureFlagManager,
            sdkStateManager,
            solutionParametersStore
        )
    ) as ILogHandler

    /**
     * Runnables posted to this handler run on the main thread, whichever thread posts them.
     */
    @SdkScope
    fun providesMainHandler() = Handler(Looper.getMainLooper())

    @SdkScope
    fun providesManualIPAddressUseCase(
        bus: TimedEventBus,
        locationStore: ILocationStore,
        regionStore: IRegionStore,
        apiNetworkClient: IGeolocationApiNetworkClient,
        logHandler: ILogHandler
    ) =
        ManualIPAddressUseCase(
            bus,
            locationStore,
            regionStore,
            apiNetworkClient,
            logHandler
        )

    /**
     * This is the whole-process lifecycle, not the lifecycle of any one activity.
     */
    @SdkScope
    fun providesProcessLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

    /**
     * Every new store starts on the Sportsbook product until something assigns a different one.
     * Because `also` returns the store itself, the assignment happens before any caller gets it.
     */
    @SdkScope
    fun providesProductStore(bus: EventRegistry): IProductStore = ProductStore(bus).also { store ->
        // defaulting the product to sportsbook
        store.product = ProductArea.Sportsbook
    }

    /**
     * Builds the Retrofit instance that is passed to RetrofitWrapper.
     * Falls back to the US production API url when the configured one cannot be read.
     */
    @SdkScope
    fun providesRetrofit(
        eventBus: EventRegistry,
        authProvider: IAuthProvider,
        authStatusChecker: GeoUtilsAuthStatusChecker,
        configStore: IConfigStore,
        regionStore: IRegionStore,
        appConfig: AppConfig
    ): Retrofit {
        // Redirects are followed, including switches between http and https, and reads time out
        // after 60 seconds. The interceptors run in the order they are added, so AuthInterceptor
        // sees each request before CustomHeadersInterceptor.
        val okHttpBuilder: OkHttpClient.Builder =
            OkHttpClient.Builder().followRedirects(true)
                .followSslRedirects(true)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(
                    AuthInterceptor(
                        eventBus,
                        authProvider,
                        authStatusChecker
                    )
                )
                .addInterceptor(
                    CustomHeadersInterceptor(
                        regionStore,
                        appConfig
                    )
                )

        val retrofitBuilder = Retrofit.Builder()
        // The catch covers any Exception thrown while reading the config or resolving its URL. The
        // URL is resolved only once, when this provider runs, so later changes to
        // configStore.config do not change this Retrofit's base URL.
        val apiUrl = try {
            configStore.config.environment.getApiUrl(configStore.config.country)
        } catch (e: Exception) {
            Environment.Prod.getApiUrl(Country.US)
        }

        // Responses are parsed with GsonProvider.fullGsonInstance, and the OkHttp client is built
        // here from the configured builder.
        return retrofitBuilder
            .baseUrl(apiUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.fullGsonInstance))
            .client(okHttpBuilder.build())
            .build()
    }

    /**
     * Wraps the single Retrofit from providesRetrofit. The API client depends only on this wrapper
     * type.
     */
    @SdkScope
    fun providesRetrofitWrapper(retrofit: Retrofit) =
        GeolocationRetrofitWrapper(retrofit) as RetrofitWrapper

    /**
     * Built with no dependencies, starting from the counter's own initial state.
     */
    @SdkScope
    fun providesRetryCounter() = GeoUtilsRetryCounter()

    /**
     * Takes the flag manager directly. FeatureFlagManager holds this manager only through Lazy,
     * which lets both be created.
     */
    @SdkScope
    fun providesSDKStateManager(featureFlagManager: IFeatureFlagManager) =
        SDKStateManager(featureFlagManager) as ISDKStateManager

    @SdkScope
    fun providesSessionStore(
        bus: EventRegistry
    ) = GeolocationSessionStore(bus) as IGeolocationSessionStore

    /**
     * Shared by the failure and switchboard use cases and by LogHandler, so parameters one of them
     * writes are visible to the others.
     */
    @SdkScope
    fun providesSolutionParametersStore() = SolutionParametersStore() as ISolutionParametersStore

    /**
     * The nine dependencies are passed positionally in constructor order. This is the only
     * consumer of the radar manager.
     */
    @SdkScope
    fun providesSolutionSwitchboardUseCase(
        apiClient: IGeolocationApiNetworkClient,
        futureEventBus: TimedEventBus,
        callbackStore: ICallbackStore,
        logHandler: ILogHandler,
        sdkStateManager: ISDKStateManager,
        solutionParametersStore: ISolutionParametersStore,
        configStore: IConfigStore,
        featureFlagManager: IFeatureFlagManager,
        radarManager: IRadarManager
    ) =
        SolutionSwitchboardUseCase(
            apiClient,
            futureEventBus,
            callbackStore,
            logHandler,
            sdkStateManager,
            solutionParametersStore,
            configStore,
            featureFlagManager,
            radarManager
        )

    /**
     * Builds a composite attribute provider from the device ID and battery info providers passed
     * in under those parameter names.
     */
    @SdkScope
    fun providesSystemInfo(
        deviceID: IAttributeProvider,
        batteryInfo: IAttributeProvider
    ) = SystemInfo(deviceID = deviceID, batteryInfo = batteryInfo) as IAttributeProvider
}
