/*
 * Creates GeolocationUseCase from eight dependencies, two of which are types made by sibling
 * factories: the LegacyVelveTecLocationUseCase and the IGeolocationThresholdPolicy. get() resolves
 * the providers in argument order, from busProvider to contractProvider. It then calls the static
 * providesGeolocationUseCase, which delegates to the module method and returns the checked result.
 * Nothing is cached here, so unless those bindings are scoped, each get() also drives the legacy
 * use case and threshold policy providers and everything they depend on.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler;
import com.cylanix.libs.geolocationsdk.velvetec.IGeolocationThresholdPolicy;
import com.cylanix.libs.geolocationsdk.radar.IRadarManager;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore;
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore;
import com.cylanix.libs.geolocationsdk.usecases.GeolocationUseCase;
import com.cylanix.libs.geolocationsdk.usecases.LegacyVelveTecLocationUseCase;

import javax.inject.Provider;

public final class VelveTecModule_ProvidesGeolocationUseCaseFactory implements ReusableFactory {
  private final VelveTecModule module;

  /**
   * TimedEventBus is the same bus type the three listener factories take; the legacy location use
   * case also takes one, under the name futureEventBus.
   */
  private final Provider<TimedEventBus> busProvider;

  /**
   * When this is bound to VelveTecModule_ProvidesVelveTecLocationUseCaseFactory, resolving it also
   * asks that factory's twelve providers.
   */
  private final Provider<LegacyVelveTecLocationUseCase> legacyVelveTecLocationUseCaseProvider;

  private final Provider<ILicenseNameStore> licenseNameStoreProvider;

  private final Provider<IRadarManager> radarManagerProvider;

  private final Provider<ISolutionParametersStore> solutionParametersStoreProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  /**
   * IGeolocationThresholdPolicy is the type the threshold policy factory builds from a retry
   * counter and an ICallbackStore. callbackStoreProvider here is asked separately, so the policy
   * and this use case share one store only if that binding is scoped.
   */
  private final Provider<IGeolocationThresholdPolicy> thresholdPolicyProvider;

  private final Provider<IGeolocationSdkContractHandler> contractProvider;

  /**
   * Only assigns the nine references, none of them validated, so a null provider fails when get()
   * runs.
   */
  public VelveTecModule_ProvidesGeolocationUseCaseFactory(VelveTecModule module,
      Provider<TimedEventBus> busProvider,
      Provider<LegacyVelveTecLocationUseCase> legacyVelveTecLocationUseCaseProvider,
      Provider<ILicenseNameStore> licenseNameStoreProvider,
      Provider<IRadarManager> radarManagerProvider,
      Provider<ISolutionParametersStore> solutionParametersStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider,
      Provider<IGeolocationThresholdPolicy> thresholdPolicyProvider,
      Provider<IGeolocationSdkContractHandler> contractProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.legacyVelveTecLocationUseCaseProvider = legacyVelveTecLocationUseCaseProvider;
    this.licenseNameStoreProvider = licenseNameStoreProvider;
    this.radarManagerProvider = radarManagerProvider;
    this.solutionParametersStoreProvider = solutionParametersStoreProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.thresholdPolicyProvider = thresholdPolicyProvider;
    this.contractProvider = contractProvider;
  }

  /**
   * Delegates to the constructor and returns a fresh factory on each call.
   */
  public static VelveTecModule_ProvidesGeolocationUseCaseFactory create(VelveTecModule module,
      Provider<TimedEventBus> busProvider,
      Provider<LegacyVelveTecLocationUseCase> legacyVelveTecLocationUseCaseProvider,
      Provider<ILicenseNameStore> licenseNameStoreProvider,
      Provider<IRadarManager> radarManagerProvider,
      Provider<ISolutionParametersStore> solutionParametersStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider,
      Provider<IGeolocationThresholdPolicy> thresholdPolicyProvider,
      Provider<IGeolocationSdkContractHandler> contractProvider) {
    return new VelveTecModule_ProvidesGeolocationUseCaseFactory(module, busProvider, legacyVelveTecLocationUseCaseProvider, licenseNameStoreProvider, radarManagerProvider, solutionParametersStoreProvider, callbackStoreProvider, thresholdPolicyProvider, contractProvider);
  }

  /**
   * Static form for callers that hold resolved values. The result passes through
   * Preconditions2.checkProvidesResult.
   */
  public static GeolocationUseCase providesGeolocationUseCase(VelveTecModule instance,
      TimedEventBus bus, LegacyVelveTecLocationUseCase legacyLocationUseCase,
      ILicenseNameStore licenseNameStore, IRadarManager radarManager,
      ISolutionParametersStore solutionParametersStore, ICallbackStore callbackStore,
      IGeolocationThresholdPolicy thresholdPolicy, IGeolocationSdkContractHandler contract) {
    // A null instance throws a NullPointerException here, before the module method runs.
    return Preconditions2.checkProvidesResult(instance.providesGeolocationUseCase(bus, legacyLocationUseCase, licenseNameStore, radarManager, solutionParametersStore, callbackStore, thresholdPolicy, contract));
  }

  @Override
  public GeolocationUseCase get() {
    // If a provider throws, the later providers in this list are not asked and the module is never
    // called, since Java evaluates the arguments left to right.
    return providesGeolocationUseCase(module, busProvider.get(), legacyVelveTecLocationUseCaseProvider.get(), licenseNameStoreProvider.get(), radarManagerProvider.get(), solutionParametersStoreProvider.get(), callbackStoreProvider.get(), thresholdPolicyProvider.get(), contractProvider.get());
  }
}
