/*
 * Supplies an IConfigStore from SdkModule.providesConfigStore, which takes no arguments, so get()
 * simply calls the static providesConfigStore with the stored module.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.libs.geolocationsdk.config.IConfigStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesConfigStoreFactory implements ReusableFactory {
  private final SdkModule module;

  // With no providers, the module is the factory's only state.
  public SdkModule_ProvidesConfigStoreFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public IConfigStore get() {
    return providesConfigStore(module);
  }

  public static SdkModule_ProvidesConfigStoreFactory create(SdkModule module) {
    return new SdkModule_ProvidesConfigStoreFactory(module);
  }

  public static IConfigStore providesConfigStore(SdkModule instance) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesConfigStore());
  }
}
