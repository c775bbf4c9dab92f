/*
 * Provides an ILocationStore that the module builds from a key-value store manager and an
 * EventRegistry. get() resolves both providers, then forwards through the static
 * providesLocationStore, which null-checks the module's result.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.store.IKeyValueStoreManager;
import com.cylanix.libs.geolocationsdk.store.ILocationStore;

public final class SdkModule_ProvidesLocationStoreFactory implements Factory {
  private final SdkModule module;

  /**
   * Supplies the IKeyValueStoreManager that providesLocationStore receives under the parameter
   * name store.
   */
  private final javax.inject.Provider<IKeyValueStoreManager> sharedPrefStoreProvider;

  private final javax.inject.Provider<EventRegistry> eventBusProvider;

  public SdkModule_ProvidesLocationStoreFactory(SdkModule module,
      javax.inject.Provider<IKeyValueStoreManager> sharedPrefStoreProvider,
      javax.inject.Provider<EventRegistry> eventBusProvider) {
    this.module = module;
    this.sharedPrefStoreProvider = sharedPrefStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ILocationStore get() {
    // The key-value store manager is resolved before the event registry, and both are resolved
    // again on every call.
    return providesLocationStore(module, sharedPrefStoreProvider.get(), eventBusProvider.get());
  }

  public static SdkModule_ProvidesLocationStoreFactory create(SdkModule module,
      javax.inject.Provider<IKeyValueStoreManager> sharedPrefStoreProvider,
      javax.inject.Provider<EventRegistry> eventBusProvider) {
    return new SdkModule_ProvidesLocationStoreFactory(module, sharedPrefStoreProvider, eventBusProvider);
  }

  public static ILocationStore providesLocationStore(SdkModule instance,
      IKeyValueStoreManager store, EventRegistry eventBus) {
    // Throws NullPointerException instead of returning null from the module.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationStore(store, eventBus));
  }
}
