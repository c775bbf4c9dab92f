/*
 * Creates the IVelveTecApiNetworkClient, the type the legacy location use case factory takes
 * first, from the module, an EventRegistry and a RetrofitWrapper. get() asks the event bus
 * provider first and the Retrofit provider second. It then hands both to the static
 * providesVelveTecApiNetworkClient, which calls the module method and returns the value passed
 * through Preconditions2.checkProvidesResult.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.api.IVelveTecApiNetworkClient;
import com.cylanix.libs.geolocationsdk.retrofit.RetrofitWrapper;

import javax.inject.Provider;

/**
 * Supplies IVelveTecApiNetworkClient from an EventRegistry and a RetrofitWrapper. No instance is
 * kept between get() calls.
 */
public final class VelveTecModule_ProvidesVelveTecApiNetworkClientFactory implements ReusableFactory {
  private final VelveTecModule module;

  /**
   * Typed EventRegistry, like the Geolocator factory's busProvider; both receive whatever the
   * EventRegistry binding supplies.
   */
  private final Provider<EventRegistry> eventBusProvider;

  private final Provider<RetrofitWrapper> retrofitProvider;

  /**
   * References are stored without checks; a null one fails only when get() calls it.
   */
  public VelveTecModule_ProvidesVelveTecApiNetworkClientFactory(VelveTecModule module,
      Provider<EventRegistry> eventBusProvider, Provider<RetrofitWrapper> retrofitProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static VelveTecModule_ProvidesVelveTecApiNetworkClientFactory create(
      VelveTecModule module, Provider<EventRegistry> eventBusProvider,
      Provider<RetrofitWrapper> retrofitProvider) {
    return new VelveTecModule_ProvidesVelveTecApiNetworkClientFactory(module, eventBusProvider, retrofitProvider);
  }

  public static IVelveTecApiNetworkClient providesVelveTecApiNetworkClient(
      VelveTecModule instance, EventRegistry eventBus, RetrofitWrapper retrofit) {
    return Preconditions2.checkProvidesResult(instance.providesVelveTecApiNetworkClient(eventBus, retrofit));
  }

  @Override
  public IVelveTecApiNetworkClient get() {
    return providesVelveTecApiNetworkClient(module, eventBusProvider.get(), retrofitProvider.get());
  }
}
