/*
 * Produces the IGeolocationThresholdPolicy that the GeolocationUseCase factory takes, built from a
 * GeoUtilsRetryCounter and an ICallbackStore. get() resolves the retry counter and then the
 * callback store, in argument order. It forwards both, with the module, to the static
 * providesGeolocationThresholdPolicy, which calls the module method and passes its result through
 * Preconditions2.checkProvidesResult. No policy is kept between calls.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.libs.geolocationsdk.velvetec.IGeolocationThresholdPolicy;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsRetryCounter;

import javax.inject.Provider;

public final class VelveTecModule_ProvidesGeolocationThresholdPolicyFactory implements ReusableFactory {
  private final VelveTecModule module;

  private final Provider<GeoUtilsRetryCounter> retryCounterProvider;

  /**
   * The API, GeolocationUseCase and legacy location use case factories also take ICallbackStore,
   * so whether they share one store depends on that binding's scope.
   */
  private final Provider<ICallbackStore> callbackStoreProvider;

  public VelveTecModule_ProvidesGeolocationThresholdPolicyFactory(VelveTecModule module,
      Provider<GeoUtilsRetryCounter> retryCounterProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    this.module = module;
    this.retryCounterProvider = retryCounterProvider;
    this.callbackStoreProvider = callbackStoreProvider;
  }

  public static VelveTecModule_ProvidesGeolocationThresholdPolicyFactory create(
      VelveTecModule module, Provider<GeoUtilsRetryCounter> retryCounterProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    return new VelveTecModule_ProvidesGeolocationThresholdPolicyFactory(module, retryCounterProvider, callbackStoreProvider);
  }

  public static IGeolocationThresholdPolicy providesGeolocationThresholdPolicy(
      VelveTecModule instance, GeoUtilsRetryCounter retryCounter, ICallbackStore callbackStore) {
    return Preconditions2.checkProvidesResult(instance.providesGeolocationThresholdPolicy(retryCounter, callbackStore));
  }

  @Override
  public IGeolocationThresholdPolicy get() {
    return providesGeolocationThresholdPolicy(module, retryCounterProvider.get(), callbackStoreProvider.get());
  }
}
