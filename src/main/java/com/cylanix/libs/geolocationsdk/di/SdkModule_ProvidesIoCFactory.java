package com.cylanix.libs.geolocationsdk.di;

import Fd.d_2;
import Fd.f_2;

import app.ioc.CoreIoC;

/**
 * Supplies the CoreIoC from SdkModule with no dependencies. Each get() calls the module again.
 */
public final class SdkModule_ProvidesIoCFactory implements d_2 {
  private final SdkModule module;

  public SdkModule_ProvidesIoCFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public CoreIoC get() {
    return providesIoC(module);
  }

  public static SdkModule_ProvidesIoCFactory create(SdkModule module) {
    return new SdkModule_ProvidesIoCFactory(module);
  }

  public static CoreIoC providesIoC(SdkModule instance) {
    return (CoreIoC) f_2.e(instance.providesIoC());
  }
}
