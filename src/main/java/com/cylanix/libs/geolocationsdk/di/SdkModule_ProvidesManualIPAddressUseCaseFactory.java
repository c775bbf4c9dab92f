/*
 * Builds a ManualIPAddressUseCase by pulling one value from each of five providers and handing
 * them, together with the module, to SdkModule.providesManualIPAddressUseCase. The constructor
 * only stores the providers, so nothing is resolved until get() is called. get() then calls each
 * provider once, in parameter order, and passes the results to the static provides method, which
 * rejects a null result.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.cylanix.libs.geolocationsdk.api.IGeolocationApiNetworkClient;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.store.ILocationStore;
import com.cylanix.libs.geolocationsdk.store.IRegionStore;
import com.cylanix.libs.geolocationsdk.usecases.ManualIPAddressUseCase;

/**
 * Supplies ManualIPAddressUseCase from SdkModule.providesManualIPAddressUseCase. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesManualIPAddressUseCaseFactory implements Factory<ManualIPAddressUseCase> {
  // This is the module whose providesManualIPAddressUseCase method is called; it is never
  // null-checked here.
  private final SdkModule module;

  // This provider is typed TimedEventBus, while the product store and Retrofit factories take
  // EventRegistry, so this use case is given the timed bus specifically.
  private final javax.inject.Provider<TimedEventBus> busProvider;

  private final javax.inject.Provider<ILocationStore> locationStoreProvider;

  private final javax.inject.Provider<IRegionStore> regionStoreProvider;

  private final javax.inject.Provider<IGeolocationApiNetworkClient> apiNetworkClientProvider;

  private final javax.inject.Provider<ILogHandler> logHandlerProvider;

  public SdkModule_ProvidesManualIPAddressUseCaseFactory(SdkModule module,
      javax.inject.Provider<TimedEventBus> busProvider,
      javax.inject.Provider<ILocationStore> locationStoreProvider,
      javax.inject.Provider<IRegionStore> regionStoreProvider,
      javax.inject.Provider<IGeolocationApiNetworkClient> apiNetworkClientProvider,
      javax.inject.Provider<ILogHandler> logHandlerProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.apiNetworkClientProvider = apiNetworkClientProvider;
    this.logHandlerProvider = logHandlerProvider;
  }

  @Override
  public ManualIPAddressUseCase get() {
    // Each get() reads all five providers again, so a provider that hands out fresh objects yields
    // new dependencies and a new use case every time.
    return providesManualIPAddressUseCase(module, busProvider.get(), locationStoreProvider.get(), regionStoreProvider.get(), apiNetworkClientProvider.get(), logHandlerProvider.get());
  }

  // This is equivalent to the constructor, for callers that build factories through static create
  // methods.
  public static SdkModule_ProvidesManualIPAddressUseCaseFactory create(SdkModule module, javax.inject.Provider<TimedEventBus> busProvider, javax.inject.Provider<ILocationStore> locationStoreProvider, javax.inject.Provider<IRegionStore> regionStoreProvider, javax.inject.Provider<IGeolocationApiNetworkClient> apiNetworkClientProvider, javax.inject.Provider<ILogHandler> logHandlerProvider) {
    return new SdkModule_ProvidesManualIPAddressUseCaseFactory(module, busProvider, locationStoreProvider, regionStoreProvider, apiNetworkClientProvider, logHandlerProvider);
  }

  // This can be called without a factory instance. Dagger's checkNotNullFromProvides throws a
  // NullPointerException if the module method returns null, instead of passing the null on.
  public static ManualIPAddressUseCase providesManualIPAddressUseCase(SdkModule instance, TimedEventBus bus, ILocationStore locationStore, IRegionStore regionStore, IGeolocationApiNetworkClient apiNetworkClient, ILogHandler logHandler) {
    return Preconditions.checkNotNullFromProvides(instance.providesManualIPAddressUseCase(bus, locationStore, regionStore, apiNetworkClient, logHandler));
  }
}
