/*
 * Provides the VelveTec geolocation objects, and each provider builds one new object from the
 * dependencies passed to it. The three client listeners feed provideVelveTecAPI, and the network
 * client feeds the legacy location use case. That use case, together with the threshold policy,
 * feeds GeolocationUseCase. Geolocator then takes the manual flow, legacy location, geolocation
 * and request queue use cases together with VelveTecAPI. Components receive the bus as
 * EventRegistry, TimedEventBus or StickyEventBus2, and when EventBusModule's providers supply
 * these they are all one object. The only state held is the factory passed to every VelveTecAPI.
 */
package com.cylanix.libs.geolocationsdk.di

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.api.VelveTecApiNetworkClient
import com.cylanix.libs.geolocationsdk.api.IVelveTecApiNetworkClient
import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.velvetec.VelveTecAPI
import com.cylanix.libs.geolocationsdk.velvetec.VelveTecClientFactory
import com.cylanix.libs.geolocationsdk.velvetec.VelveTecDeviceConfigListener
import com.cylanix.libs.geolocationsdk.velvetec.VelveTecListener
import com.cylanix.libs.geolocationsdk.velvetec.VelveTecStopUpdatingListener
import com.cylanix.libs.geolocationsdk.velvetec.GeolocationThresholdPolicy
import com.cylanix.libs.geolocationsdk.velvetec.Geolocator
import com.cylanix.libs.geolocationsdk.velvetec.IGeolocationThresholdPolicy
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.permissions.IAppStateProvider
import com.cylanix.libs.geolocationsdk.radar.IRadarManager
import com.cylanix.libs.geolocationsdk.retrofit.RetrofitWrapper
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore
import com.cylanix.libs.geolocationsdk.store.ILocationStore
import com.cylanix.libs.geolocationsdk.store.IProductStore
import com.cylanix.libs.geolocationsdk.store.IRegionStore
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore
import com.cylanix.libs.geolocationsdk.usecases.GeolocationUseCase
import com.cylanix.libs.geolocationsdk.usecases.LegacyVelveTecLocationUseCase
import com.cylanix.libs.geolocationsdk.usecases.ManualFlowUseCase
import com.cylanix.libs.geolocationsdk.usecases.ManualRequestQueueUseCase
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsRetryCounter
import com.cylanix.libs.geolocationsdk.utils.IGeoUtilsDateHelper
import com.velvetec.client.VelveTecClientDeviceConfigListener
import com.velvetec.client.VelveTecClientListener
import com.velvetec.client.VelveTecClientStopUpdatingListener

/**
 * Takes no constructor arguments, and everything a provider needs arrives as that provider's
 * parameters.
 */
internal class VelveTecModule() {

  /**
   * One factory, shared by every VelveTecAPI this module instance creates.
   */
  private val geoFactory = VelveTecClientFactory()

  /**
   * VelveTecAPI gets the sticky view of the bus plus the three listeners built by the providers
   * in this module.
   */
  @SdkScope
  fun provideVelveTecAPI(
    bus: StickyEventBus2,
    stopListener: VelveTecClientStopUpdatingListener,
    eventListener: VelveTecClientListener,
    deviceListener: VelveTecClientDeviceConfigListener,
    callbackStore: ICallbackStore,
    appConfig: AppConfig,
    logHandler: ILogHandler,
    featureFlagManager: IFeatureFlagManager,
  ): VelveTecAPI {
    // geoFactory is passed by position among named arguments, so it must stay VelveTecAPI's
    // second parameter or the call stops compiling or binds wrongly.
    return VelveTecAPI(
      bus,
      geoFactory,
      stopListener,
      eventListener,
      deviceListener,
      callbackStore,
      appConfig,
      logHandler,
      featureFlagManager,
    )
  }

  /**
   * Takes the EventRegistry view of the bus and the RetrofitWrapper, and its result is the
   * apiClient parameter of providesVelveTecLocationUseCase.
   */
  @SdkScope
  fun providesVelveTecApiNetworkClient(
    eventBus: EventRegistry,
    retrofit: RetrofitWrapper,
  ): IVelveTecApiNetworkClient {
    return VelveTecApiNetworkClient(
      eventBus,
      retrofit
    )
  }

  /**
   * Each of the three VelveTec client listener types is met by an implementation built on the
   * timed bus.
   */
  @SdkScope
  fun providesVelveTecDeviceListener(
    bus: TimedEventBus
  ): VelveTecClientDeviceConfigListener {
    // The result becomes the deviceListener argument of provideVelveTecAPI.
    return VelveTecDeviceConfigListener(
      bus
    )
  }

  @SdkScope
  fun providesVelveTecListener(
    bus: TimedEventBus
  ): VelveTecClientListener {
    // The result becomes the eventListener argument of provideVelveTecAPI.
    return VelveTecListener(
      bus
    )
  }

  /**
   * Takes the network client plus the timed bus, date helper, stores, logger and contract handler,
   * and its result is a parameter of both providesGeolocationUseCase and providesGeoLocator.
   */
  @SdkScope
  fun providesVelveTecLocationUseCase(
    apiClient: IVelveTecApiNetworkClient,
    futureEventBus: TimedEventBus,
    dateHelper: IGeoUtilsDateHelper,
    locationStore: ILocationStore,
    licenseNameStore: ILicenseNameStore,
    sessionStore: IGeolocationSessionStore,
    regionStore: IRegionStore,
    productStore: IProductStore,
    callbackStore: ICallbackStore,
    solutionParametersStore: ISolutionParametersStore,
    logHandler: ILogHandler,
    contract: IGeolocationSdkContractHandler,
  ): LegacyVelveTecLocationUseCase {
    // Arguments are passed by position in the same order as this provider's parameters, so any
    // change to the constructor's parameter order must be mirrored here.
    return LegacyVelveTecLocationUseCase(
      apiClient,
      futureEventBus,
      dateHelper,
      locationStore,
      licenseNameStore,
      sessionStore,
      regionStore,
      productStore,
      callbackStore,
      solutionParametersStore,
      logHandler,
      contract
    )
  }

  /**
   * The result becomes the stopListener argument of provideVelveTecAPI, and the three listener
   * providers have the same shape, differing only in the type they return.
   */
  @SdkScope
  fun providesVelveTecStopListener(
    bus: TimedEventBus
  ): VelveTecClientStopUpdatingListener {
    return VelveTecStopUpdatingListener(
      bus,
    )
  }

  /**
   * Geolocator is where the four use cases and VelveTecAPI meet, and it takes the EventRegistry
   * view of the bus rather than the timed or sticky one.
   */
  @SdkScope
  fun providesGeoLocator(
    flowUseCase: ManualFlowUseCase,
    locationUseCase: LegacyVelveTecLocationUseCase,
    geoLocationUseCase: GeolocationUseCase,
    requestQueueUseCase: ManualRequestQueueUseCase,
    velveTecAPI: VelveTecAPI,
    bus: EventRegistry,
  ): Geolocator {
    return Geolocator(
      flowUseCase,
      locationUseCase,
      geoLocationUseCase,
      requestQueueUseCase,
      velveTecAPI,
      bus,
    )
  }

  /**
   * Its result is the thresholdPolicy argument of providesGeolocationUseCase.
   */
  @SdkScope
  fun providesGeolocationThresholdPolicy(
    retryCounter: GeoUtilsRetryCounter,
    callbackStore: ICallbackStore
  ): IGeolocationThresholdPolicy {
    // The first argument is the literal 3, which is fixed for every policy this provider builds
    // and cannot be set by callers of the provider.
    return GeolocationThresholdPolicy(
      3,
      retryCounter,
      callbackStore
    )
  }

  @SdkScope
  fun providesGeolocationUseCase(
    bus: TimedEventBus,
    legacyVelveTecLocationUseCase: LegacyVelveTecLocationUseCase,
    licenseNameStore: ILicenseNameStore,
    radarManager: IRadarManager,
    solutionParametersStore: ISolutionParametersStore,
    callbackStore: ICallbackStore,
    thresholdPolicy: IGeolocationThresholdPolicy,
    contract: IGeolocationSdkContractHandler,
  ): GeolocationUseCase {
    // Wraps the legacy location use case, so GeolocationUseCase needs
    // providesVelveTecLocationUseCase and the threshold policy to be resolvable first.
    return GeolocationUseCase(
      bus,
      legacyVelveTecLocationUseCase,
      licenseNameStore,
      radarManager,
      solutionParametersStore,
      callbackStore,
      thresholdPolicy,
      contract
    )
  }

  @SdkScope
  fun providesManualFlowUseCase(
    futureEventBus: TimedEventBus,
    config: IAppStateProvider,
    sessionStore: IGeolocationSessionStore,
    callbackStore: ICallbackStore,
    logHandler: ILogHandler,
    featureFlagManager: IFeatureFlagManager,
  ): ManualFlowUseCase {
    // Built on the timed bus, with the app-state provider passed under the name config, and its
    // result reaches Geolocator as flowUseCase.
    return ManualFlowUseCase(
      futureEventBus,
      config,
      sessionStore,
      callbackStore,
      logHandler,
      featureFlagManager,
    )
  }

  @SdkScope
  fun providesManualRequestQueueUseCase(
    stickyEventBus: StickyEventBus2,
    logHandler: ILogHandler,
  ): ManualRequestQueueUseCase {
    // Needs only the sticky view of the bus and the logger, and its result reaches Geolocator as
    // requestQueueUseCase.
    return ManualRequestQueueUseCase(
      stickyEventBus,
      logHandler,
    )
  }

}
