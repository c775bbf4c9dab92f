/*
 * Produces an IRegionStore by resolving an EventRegistry and passing it to the module through the
 * static providesIRegionStore.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.store.IRegionStore;

public final class SdkModule_ProvidesIRegionStoreFactory implements Factory {
  private final SdkModule module;

  private final javax.inject.Provider<EventRegistry> busProvider;

  /**
   * Stores the bus provider without calling it.
   */
  public SdkModule_ProvidesIRegionStoreFactory(SdkModule module,
      javax.inject.Provider<EventRegistry> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public IRegionStore get() {
    // The bus provider and the module method both run on every call, and this class keeps no
    // reference to the store it returns.
    return providesIRegionStore(module, busProvider.get());
  }

  public static SdkModule_ProvidesIRegionStoreFactory create(SdkModule module,
      javax.inject.Provider<EventRegistry> busProvider) {
    // Static equivalent of the constructor.
    return new SdkModule_ProvidesIRegionStoreFactory(module, busProvider);
  }

  /**
   * The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static IRegionStore providesIRegionStore(SdkModule instance, EventRegistry bus) {
    return Preconditions.checkNotNullFromProvides(instance.providesIRegionStore(bus));
  }
}
