/*
 * Adapts SdkModule.providesSolutionParametersStore to the Factory interface. The store takes no
 * other dependencies, so the factory keeps only the module. get() calls the static method, which
 * invokes the module method and throws if it returns null.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.geolocationsdk.store.ISolutionParametersStore;

/**
 * Supplies ISolutionParametersStore from SdkModule.providesSolutionParametersStore. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesSolutionParametersStoreFactory implements Factory<ISolutionParametersStore> {
  private final SdkModule module;

  public SdkModule_ProvidesSolutionParametersStoreFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public ISolutionParametersStore get() {
    return providesSolutionParametersStore(module);
  }

  public static SdkModule_ProvidesSolutionParametersStoreFactory create(SdkModule module) {
    return new SdkModule_ProvidesSolutionParametersStoreFactory(module);
  }

  // Static, so a store can be built from a module without a factory instance.
  public static ISolutionParametersStore providesSolutionParametersStore(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSolutionParametersStore());
  }
}
