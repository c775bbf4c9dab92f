/*
 * Creates the LegacyVelveTecLocationUseCase from an API network client, a TimedEventBus, a date
 * helper, seven stores, a log handler and a contract handler. create() or the constructor fixes
 * the module and the providers. get() resolves them in argument order and passes the values to the
 * static providesVelveTecLocationUseCase, which delegates to the module and checks the result. The
 * network client is the type the network client factory produces, so a get() can also reach the
 * EventRegistry and RetrofitWrapper bindings.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.cylanix.libs.geolocationsdk.api.IVelveTecApiNetworkClient;
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdkContractHandler;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore;
import com.cylanix.libs.geolocationsdk.store.ILocationStore;
import com.cylanix.libs.geolocationsdk.store.IProductStore;
import com.cylanix.libs.geolocationsdk.store.IRegionStore;
import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore;
import com.cylanix.libs.geolocationsdk.usecases.LegacyVelveTecLocationUseCase;
import com.cylanix.libs.geolocationsdk.utils.IGeoUtilsDateHelper;

import javax.inject.Provider;

/**
 * Builds the LegacyVelveTecLocationUseCase consumed by both GeolocationUseCase and Geolocator. It
 * holds twelve providers plus the module, resolves all of them on every get(), and keeps nothing
 * between calls.
 */
public final class VelveTecModule_ProvidesVelveTecLocationUseCaseFactory implements ReusableFactory {
  private final VelveTecModule module;

  /**
   * Resolved first in get(); when it is bound to the network client factory, resolving it also
   * resolves an EventRegistry and a RetrofitWrapper.
   */
  private final Provider<IVelveTecApiNetworkClient> apiClientProvider;

  /**
   * Named futureEventBusProvider yet typed TimedEventBus, the same type the listener factories and
   * the GeolocationUseCase factory take.
   */
  private final Provider<TimedEventBus> futureEventBusProvider;

  private final Provider<IGeoUtilsDateHelper> dateHelperProvider;

  private final Provider<ILocationStore> locationStoreProvider;

  /**
   * ILicenseNameStore is also handed to GeolocationUseCase, which already receives this use case,
   * so the two share one store instance only if that binding is scoped.
   */
  private final Provider<ILicenseNameStore> licenseNameStoreProvider;

  private final Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final Provider<IRegionStore> regionStoreProvider;

  private final Provider<IProductStore> productStoreProvider;

  /**
   * ICallbackStore appears in four of the factories shown: the API, threshold policy,
   * GeolocationUseCase and this one.
   */
  private final Provider<ICallbackStore> callbackStoreProvider;

  /**
   * The GeolocationUseCase factory also requests ISolutionParametersStore.
   */
  private final Provider<ISolutionParametersStore> solutionParametersStoreProvider;

  /**
   * ILogHandler is also a dependency of the VelveTecAPI factory.
   */
  private final Provider<ILogHandler> logHandlerProvider;

  /**
   * IGeolocationSdkContractHandler is also passed to GeolocationUseCase; this one is resolved last
   * in get().
   */
  private final Provider<IGeolocationSdkContractHandler> contractProvider;

  /**
   * Thirteen references are stored as given, without validation. A null provider causes a
   * NullPointerException on get(), after every provider before it has already been asked.
   */
  public VelveTecModule_ProvidesVelveTecLocationUseCaseFactory(VelveTecModule module,
      Provider<IVelveTecApiNetworkClient> apiClientProvider,
      Provider<TimedEventBus> futureEventBusProvider,
      Provider<IGeoUtilsDateHelper> dateHelperProvider,
      Provider<ILocationStore> locationStoreProvider,
      Provider<ILicenseNameStore> licenseNameStoreProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IRegionStore> regionStoreProvider,
      Provider<IProductStore> productStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider,
      Provider<ISolutionParametersStore> solutionParametersStoreProvider,
      Provider<ILogHandler> logHandlerProvider,
      Provider<IGeolocationSdkContractHandler> contractProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.futureEventBusProvider = futureEventBusProvider;
    this.dateHelperProvider = dateHelperProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.licenseNameStoreProvider = licenseNameStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.productStoreProvider = productStoreProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.solutionParametersStoreProvider = solutionParametersStoreProvider;
    this.logHandlerProvider = logHandlerProvider;
    this.contractProvider = contractProvider;
  }

  /**
   * Returns a new factory on each call, just as the constructor does.
   */
  public static VelveTecModule_ProvidesVelveTecLocationUseCaseFactory create(
      VelveTecModule module, Provider<IVelveTecApiNetworkClient> apiClientProvider,
      Provider<TimedEventBus> futureEventBusProvider,
      Provider<IGeoUtilsDateHelper> dateHelperProvider,
      Provider<ILocationStore> locationStoreProvider,
      Provider<ILicenseNameStore> licenseNameStoreProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IRegionStore> regionStoreProvider,
      Provider<IProductStore> productStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider,
      Provider<ISolutionParametersStore> solutionParametersStoreProvider,
      Provider<ILogHandler> logHandlerProvider,
      Provider<IGeolocationSdkContractHandler> contractProvider) {
    return new VelveTecModule_ProvidesVelveTecLocationUseCaseFactory(module, apiClientProvider, futureEventBusProvider, dateHelperProvider, locationStoreProvider, licenseNameStoreProvider, sessionStoreProvider, regionStoreProvider, productStoreProvider, callbackStoreProvider, solutionParametersStoreProvider, logHandlerProvider, contractProvider);
  }

  /**
   * Static form for callers that hold resolved values. The module's result passes through
   * Preconditions2.checkProvidesResult.
   */
  public static LegacyVelveTecLocationUseCase providesVelveTecLocationUseCase(
      VelveTecModule instance, IVelveTecApiNetworkClient apiClient, TimedEventBus futureEventBus,
      IGeoUtilsDateHelper dateHelper, ILocationStore locationStore,
      ILicenseNameStore licenseNameStore, IGeolocationSessionStore sessionStore,
      IRegionStore regionStore, IProductStore productStore, ICallbackStore callbackStore,
      ISolutionParametersStore solutionParametersStore, ILogHandler logHandler,
      IGeolocationSdkContractHandler contract) {
    // A null instance throws a NullPointerException here, before the module method runs.
    return Preconditions2.checkProvidesResult(instance.providesVelveTecLocationUseCase(apiClient, futureEventBus, dateHelper, locationStore, licenseNameStore, sessionStore, regionStore, productStore, callbackStore, solutionParametersStore, logHandler, contract));
  }

  @Override
  public LegacyVelveTecLocationUseCase get() {
    // Arguments are evaluated left to right, so apiClientProvider is asked first and
    // contractProvider last; a throw from any provider stops the rest, and the module is not
    // called.
    return providesVelveTecLocationUseCase(module, apiClientProvider.get(), futureEventBusProvider.get(), dateHelperProvider.get(), locationStoreProvider.get(), licenseNameStoreProvider.get(), sessionStoreProvider.get(), regionStoreProvider.get(), productStoreProvider.get(), callbackStoreProvider.get(), solutionParametersStoreProvider.get(), logHandlerProvider.get(), contractProvider.get());
  }
}
