/*
 * Adapts SdkModule.providesSessionStore to the Factory interface. The factory keeps the module and
 * a provider of EventRegistry; get() asks that provider for a bus at call time and passes it to
 * the static method, which forwards the bus to the module.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore;

/**
 * Supplies IGeolocationSessionStore from SdkModule.providesSessionStore. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesSessionStoreFactory implements Factory<IGeolocationSessionStore> {
  private final SdkModule module;

  // Kept as a provider, so a bus is fetched on each get() rather than at construction.
  private final javax.inject.Provider<EventRegistry> busProvider;

  public SdkModule_ProvidesSessionStoreFactory(SdkModule module,
      javax.inject.Provider<EventRegistry> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public IGeolocationSessionStore get() {
    return providesSessionStore(module, busProvider.get());
  }

  public static SdkModule_ProvidesSessionStoreFactory create(SdkModule module, javax.inject.Provider<EventRegistry> busProvider) {
    return new SdkModule_ProvidesSessionStoreFactory(module, busProvider);
  }

  public static IGeolocationSessionStore providesSessionStore(SdkModule instance, EventRegistry bus) {
    // Throws if the module returns null, so a null store is never handed on.
    return Preconditions.checkNotNullFromProvides(instance.providesSessionStore(bus));
  }
}
