/*
 * Builds an IGeolocationApiNetworkClient from an EventRegistry and a RetrofitWrapper. The
 * constructor only stores the two providers. get() resolves them, event registry first, then
 * passes both to the module through the static providesGeolocationApiNetworkClient, which rejects
 * a null module result.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.api.IGeolocationApiNetworkClient;
import com.cylanix.libs.geolocationsdk.retrofit.RetrofitWrapper;

public final class SdkModule_ProvidesGeolocationApiNetworkClientFactory implements Factory {
  private final SdkModule module;

  private final javax.inject.Provider<EventRegistry> eventBusProvider;

  private final javax.inject.Provider<RetrofitWrapper> retrofitProvider;

  public SdkModule_ProvidesGeolocationApiNetworkClientFactory(SdkModule module,
      javax.inject.Provider<EventRegistry> eventBusProvider,
      javax.inject.Provider<RetrofitWrapper> retrofitProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IGeolocationApiNetworkClient get() {
    // Java evaluates arguments left to right, so the event registry's provider runs before the
    // Retrofit wrapper's. Each call resolves both again and invokes the module again.
    return providesGeolocationApiNetworkClient(module, eventBusProvider.get(), retrofitProvider.get());
  }

  public static SdkModule_ProvidesGeolocationApiNetworkClientFactory create(SdkModule module,
      javax.inject.Provider<EventRegistry> eventBusProvider,
      javax.inject.Provider<RetrofitWrapper> retrofitProvider) {
    return new SdkModule_ProvidesGeolocationApiNetworkClientFactory(module, eventBusProvider, retrofitProvider);
  }

  public static IGeolocationApiNetworkClient providesGeolocationApiNetworkClient(SdkModule instance,
      EventRegistry eventBus, RetrofitWrapper retrofit) {
    // checkNotNullFromProvides returns the value unchanged, or throws NullPointerException if the
    // module method returned null.
    return Preconditions.checkNotNullFromProvides(instance.providesGeolocationApiNetworkClient(eventBus, retrofit));
  }
}
