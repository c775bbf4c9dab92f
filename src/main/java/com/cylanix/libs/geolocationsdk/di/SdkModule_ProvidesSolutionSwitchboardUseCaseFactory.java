/*
 * Builds the SolutionSwitchboardUseCase through SdkModule from the nine collaborators the module
 * method needs: the geolocation API client, a timed event bus, the callback, solution parameter
 * and config stores, the log handler, the SDK state manager, the feature flag manager and the
 * Radar manager. The constructor and create only store the module and one provider per
 * collaborator, and nothing is resolved there. get() asks every provider once and passes the
 * results to the static method, which calls the module and throws if it returned null.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.cylanix.libs.geolocationsdk.api.IGeolocationApiNetworkClient;
import com.cylanix.libs.geolocationsdk.config.IConfigStore;
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.radar.IRadarManager;
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore;
import com.cylanix.libs.geolocationsdk.usecases.SolutionSwitchboardUseCase;

/**
 * Supplies SolutionSwitchboardUseCase from SdkModule.providesSolutionSwitchboardUseCase. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesSolutionSwitchboardUseCaseFactory implements Factory<SolutionSwitchboardUseCase> {
  // The module that builds the use case; the same instance serves every get().
  private final SdkModule module;

  // The factory keeps one provider per module argument rather than its value, so each get() sees
  // whatever the provider supplies at that moment.
  private final javax.inject.Provider<IGeolocationApiNetworkClient> apiClientProvider;

  private final javax.inject.Provider<TimedEventBus> futureEventBusProvider;

  private final javax.inject.Provider<ICallbackStore> callbackStoreProvider;

  private final javax.inject.Provider<ILogHandler> logHandlerProvider;

  private final javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider;

  private final javax.inject.Provider<ISolutionParametersStore> solutionParametersStoreProvider;

  private final javax.inject.Provider<IConfigStore> configStoreProvider;

  private final javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider;

  private final javax.inject.Provider<IRadarManager> radarManagerProvider;

  // Parameter order matches the module method's; create and the static method use the same order.
  public SdkModule_ProvidesSolutionSwitchboardUseCaseFactory(SdkModule module,
      javax.inject.Provider<IGeolocationApiNetworkClient> apiClientProvider,
      javax.inject.Provider<TimedEventBus> futureEventBusProvider,
      javax.inject.Provider<ICallbackStore> callbackStoreProvider,
      javax.inject.Provider<ILogHandler> logHandlerProvider,
      javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider,
      javax.inject.Provider<ISolutionParametersStore> solutionParametersStoreProvider,
      javax.inject.Provider<IConfigStore> configStoreProvider,
      javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider,
      javax.inject.Provider<IRadarManager> radarManagerProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.futureEventBusProvider = futureEventBusProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.logHandlerProvider = logHandlerProvider;
    this.sdkStateManagerProvider = sdkStateManagerProvider;
    this.solutionParametersStoreProvider = solutionParametersStoreProvider;
    this.configStoreProvider = configStoreProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
    this.radarManagerProvider = radarManagerProvider;
  }

  @Override
  public SolutionSwitchboardUseCase get() {
    // Java evaluates these provider calls left to right, so dependencies are fetched in the order
    // listed; if one provider throws, the ones after it are never asked and no use case is built.
    return providesSolutionSwitchboardUseCase(module, apiClientProvider.get(), futureEventBusProvider.get(), callbackStoreProvider.get(), logHandlerProvider.get(), sdkStateManagerProvider.get(), solutionParametersStoreProvider.get(), configStoreProvider.get(), featureFlagManagerProvider.get(), radarManagerProvider.get());
  }

  // Only wraps its arguments; no provider is asked until get().
  public static SdkModule_ProvidesSolutionSwitchboardUseCaseFactory create(SdkModule module, javax.inject.Provider<IGeolocationApiNetworkClient> apiClientProvider, javax.inject.Provider<TimedEventBus> futureEventBusProvider, javax.inject.Provider<ICallbackStore> callbackStoreProvider, javax.inject.Provider<ILogHandler> logHandlerProvider, javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider, javax.inject.Provider<ISolutionParametersStore> solutionParametersStoreProvider, javax.inject.Provider<IConfigStore> configStoreProvider, javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider, javax.inject.Provider<IRadarManager> radarManagerProvider) {
    return new SdkModule_ProvidesSolutionSwitchboardUseCaseFactory(module, apiClientProvider, futureEventBusProvider, callbackStoreProvider, logHandlerProvider, sdkStateManagerProvider, solutionParametersStoreProvider, configStoreProvider, featureFlagManagerProvider, radarManagerProvider);
  }

  // Takes resolved values rather than providers, so a use case can be built with no factory
  // instance.
  public static SolutionSwitchboardUseCase providesSolutionSwitchboardUseCase(SdkModule instance, IGeolocationApiNetworkClient apiClient, TimedEventBus futureEventBus, ICallbackStore callbackStore, ILogHandler logHandler, ISDKStateManager sdkStateManager, ISolutionParametersStore solutionParametersStore, IConfigStore configStore, IFeatureFlagManager featureFlagManager, IRadarManager radarManager) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // missing use case fails here rather than at first use.
    return Preconditions.checkNotNullFromProvides(instance.providesSolutionSwitchboardUseCase(apiClient, futureEventBus, callbackStore, logHandler, sdkStateManager, solutionParametersStore, configStore, featureFlagManager, radarManager));
  }
}
