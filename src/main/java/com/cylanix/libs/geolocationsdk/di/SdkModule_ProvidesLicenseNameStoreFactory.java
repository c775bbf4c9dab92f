package com.cylanix.libs.geolocationsdk.di;

import Fd.d_2;
import Fd.f_2;

import com.cylanix.libs.geolocationsdk.store.ILicenseNameStore;

/**
 * Supplies the license name store. It takes no inputs, and every get() calls the module anew
 * because nothing is held but the module.
 */
public final class SdkModule_ProvidesLicenseNameStoreFactory implements d_2 {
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
    return (ILicenseNameStore) f_2.e(instance.providesLicenseNameStore());
  }
}
