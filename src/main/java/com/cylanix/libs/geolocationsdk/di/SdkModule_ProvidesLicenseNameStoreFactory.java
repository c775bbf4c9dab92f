/*
 * Supplies the module's ILicenseNameStore through get() and the static providesLicenseNameStore,
 * with no dependencies to resolve.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore;

public final class SdkModule_ProvidesLicenseNameStoreFactory implements Factory {
  private final SdkModule module;

  public SdkModule_ProvidesLicenseNameStoreFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public ILicenseNameStore get() {
    return providesLicenseNameStore(module);
  }

  public static SdkModule_ProvidesLicenseNameStoreFactory create(SdkModule module) {
    return new SdkModule_ProvidesLicenseNameStoreFactory(module);
  }

  public static ILicenseNameStore providesLicenseNameStore(SdkModule instance) {
    // A null return from the module method throws NullPointerException here rather than reaching
    // the caller. The module is invoked again on every get().
    return Preconditions.checkNotNullFromProvides(instance.providesLicenseNameStore());
  }
}
