/*
 * Builds the IGeolocationSdkContractHandler from a location store and a LocateUserUseCase. get()
 * resolves both providers, location store first, and forwards them to the static
 * providesGeolocationSdkContract. That method passes them to the module and throws if the module
 * returns null.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler;
import com.cylanix.libs.geolocationsdk.store.ILocationStore;
import com.cylanix.libs.geolocationsdk.usecases.LocateUserUseCase;

public final class SdkModule_ProvidesGeolocationSdkContractFactory implements Factory {
  private final SdkModule module;

  private final javax.inject.Provider<ILocationStore> locationStoreProvider;

  /**
   * Whatever this provider does to build a LocateUserUseCase runs inside this factory's get(),
   * after the location store has been resolved.
   */
  private final javax.inject.Provider<LocateUserUseCase> locateUserUseCaseProvider;

  public SdkModule_ProvidesGeolocationSdkContractFactory(SdkModule module,
      javax.inject.Provider<ILocationStore> locationStoreProvider,
      javax.inject.Provider<LocateUserUseCase> locateUserUseCaseProvider) {
    this.module = module;
    this.locationStoreProvider = locationStoreProvider;
    this.locateUserUseCaseProvider = locateUserUseCaseProvider;
  }

  @Override
  public IGeolocationSdkContractHandler get() {
    return providesGeolocationSdkContract(module, locationStoreProvider.get(), locateUserUseCaseProvider.get());
  }

  public static SdkModule_ProvidesGeolocationSdkContractFactory create(SdkModule module,
      javax.inject.Provider<ILocationStore> locationStoreProvider,
      javax.inject.Provider<LocateUserUseCase> locateUserUseCaseProvider) {
    return new SdkModule_ProvidesGeolocationSdkContractFactory(module, locationStoreProvider, locateUserUseCaseProvider);
  }

  public static IGeolocationSdkContractHandler providesGeolocationSdkContract(SdkModule instance,
      ILocationStore locationStore, LocateUserUseCase locateUserUseCase) {
    // Returns the module's handler unchanged when it is non-null; a null result ends in
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesGeolocationSdkContract(locationStore, locateUserUseCase));
  }
}
