/*
 * Builds an IProductStore from the module and the event bus. The constructor keeps the bus
 * provider, and get() resolves it and passes it to SdkModule.providesProductStore through the
 * static method. That method's null check turns a null store into an exception.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.store.IProductStore;

/**
 * Supplies IProductStore from SdkModule.providesProductStore. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesProductStoreFactory implements Factory<IProductStore> {
  private final SdkModule module;

  private final javax.inject.Provider<EventRegistry> busProvider;

  public SdkModule_ProvidesProductStoreFactory(SdkModule module,
      javax.inject.Provider<EventRegistry> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public IProductStore get() {
    // The bus provider is read on every call, so each store gets whatever bus the provider returns
    // at that moment.
    return providesProductStore(module, busProvider.get());
  }

  public static SdkModule_ProvidesProductStoreFactory create(SdkModule module, javax.inject.Provider<EventRegistry> busProvider) {
    return new SdkModule_ProvidesProductStoreFactory(module, busProvider);
  }

  public static IProductStore providesProductStore(SdkModule instance, EventRegistry bus) {
    return Preconditions.checkNotNullFromProvides(instance.providesProductStore(bus));
  }
}
