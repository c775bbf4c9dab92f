/*
 * Assembles a GeolocationFailureUseCase from ten injected collaborators. The constructor and
 * create only store the module and the ten providers, and nothing is resolved until get(). get()
 * pulls one instance from each provider and hands them, in declaration order, to the static
 * providesGeolocationFailureUseCase. That static method forwards them to the module and rejects a
 * null result. Code that already holds the ten objects can also call it directly.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.cylanix.libs.geolocationsdk.config.IConfigStore;
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager;
import com.cylanix.libs.geolocationsdk.velvetec.IGeolocationThresholdPolicy;
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore;
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.cylanix.libs.geolocationsdk.store.IProductStore;
import com.cylanix.libs.geolocationsdk.store.IRegionStore;
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore;
import com.cylanix.libs.geolocationsdk.usecases.GeolocationFailureUseCase;

public final class SdkModule_ProvidesGeolocationFailureUseCaseFactory implements Factory {
  /**
   * Holds the providesGeolocationFailureUseCase method. The static method dereferences it, so it
   * must be non-null.
   */
  private final SdkModule module;

  private final javax.inject.Provider<TimedEventBus> futureEventBusProvider;

  private final javax.inject.Provider<IRegionStore> regionStoreProvider;

  private final javax.inject.Provider<IProductStore> productStoreProvider;

  private final javax.inject.Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final javax.inject.Provider<IGeolocationThresholdPolicy> thresholdPolicyProvider;

  private final javax.inject.Provider<ICallbackStore> callbackStoreProvider;

  private final javax.inject.Provider<ISolutionParametersStore> solutionParametersStoreProvider;

  private final javax.inject.Provider<IConfigStore> configStoreProvider;

  /**
   * Resolved eagerly in get() and not wrapped with DoubleCheck.lazy, so the state manager exists
   * before the use case is built.
   */
  private final javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider;

  /**
   * Resolved last, so any construction this provider triggers happens after the other nine
   * providers have run.
   */
  private final javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider;

  /**
   * Stores the providers without calling any of them, so building this factory builds no
   * dependency. The parameter order matches the field order and the order in which get() resolves
   * them.
   */
  public SdkModule_ProvidesGeolocationFailureUseCaseFactory(SdkModule module,
      javax.inject.Provider<TimedEventBus> futureEventBusProvider,
      javax.inject.Provider<IRegionStore> regionStoreProvider,
      javax.inject.Provider<IProductStore> productStoreProvider,
      javax.inject.Provider<IGeolocationSessionStore> sessionStoreProvider,
      javax.inject.Provider<IGeolocationThresholdPolicy> thresholdPolicyProvider,
      javax.inject.Provider<ICallbackStore> callbackStoreProvider,
      javax.inject.Provider<ISolutionParametersStore> solutionParametersStoreProvider,
      javax.inject.Provider<IConfigStore> configStoreProvider,
      javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider,
      javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider) {
    this.module = module;
    this.futureEventBusProvider = futureEventBusProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.productStoreProvider = productStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.thresholdPolicyProvider = thresholdPolicyProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.solutionParametersStoreProvider = solutionParametersStoreProvider;
    this.configStoreProvider = configStoreProvider;
    this.sdkStateManagerProvider = sdkStateManagerProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
  }

  @Override
  public GeolocationFailureUseCase get() {
    // Each call resolves all ten providers left to right, from the event bus first to the feature
    // flag manager last, and then calls the module again. A provider that throws stops the chain
    // before the later providers run and before the module is reached.
    return providesGeolocationFailureUseCase(module, futureEventBusProvider.get(), regionStoreProvider.get(), productStoreProvider.get(), sessionStoreProvider.get(), thresholdPolicyProvider.get(), callbackStoreProvider.get(), solutionParametersStoreProvider.get(), configStoreProvider.get(), sdkStateManagerProvider.get(), featureFlagManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same parameters in the same order.
   */
  public static SdkModule_ProvidesGeolocationFailureUseCaseFactory create(SdkModule module,
      javax.inject.Provider<TimedEventBus> futureEventBusProvider,
      javax.inject.Provider<IRegionStore> regionStoreProvider,
      javax.inject.Provider<IProductStore> productStoreProvider,
      javax.inject.Provider<IGeolocationSessionStore> sessionStoreProvider,
      javax.inject.Provider<IGeolocationThresholdPolicy> thresholdPolicyProvider,
      javax.inject.Provider<ICallbackStore> callbackStoreProvider,
      javax.inject.Provider<ISolutionParametersStore> solutionParametersStoreProvider,
      javax.inject.Provider<IConfigStore> configStoreProvider,
      javax.inject.Provider<ISDKStateManager> sdkStateManagerProvider,
      javax.inject.Provider<IFeatureFlagManager> featureFlagManagerProvider) {
    return new SdkModule_ProvidesGeolocationFailureUseCaseFactory(module, futureEventBusProvider, regionStoreProvider, productStoreProvider, sessionStoreProvider, thresholdPolicyProvider, callbackStoreProvider, solutionParametersStoreProvider, configStoreProvider, sdkStateManagerProvider, featureFlagManagerProvider);
  }

  /**
   * The TimedEventBus that the field calls futureEventBusProvider reaches the module as eventBus.
   * The module result goes through Preconditions.checkNotNullFromProvides.
   */
  public static GeolocationFailureUseCase providesGeolocationFailureUseCase(SdkModule instance,
      TimedEventBus eventBus, IRegionStore regionStore, IProductStore productStore,
      IGeolocationSessionStore sessionStore, IGeolocationThresholdPolicy thresholdPolicy,
      ICallbackStore callbackStore, ISolutionParametersStore solutionParametersStore,
      IConfigStore configStore, ISDKStateManager sdkStateManager,
      IFeatureFlagManager featureFlagManager) {
    // Arguments reach the module in the order they arrive here. A null module result throws
    // NullPointerException from checkNotNullFromProvides instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesGeolocationFailureUseCase(eventBus, regionStore, productStore, sessionStore, thresholdPolicy, callbackStore, solutionParametersStore, configStore, sdkStateManager, featureFlagManager));
  }
}
