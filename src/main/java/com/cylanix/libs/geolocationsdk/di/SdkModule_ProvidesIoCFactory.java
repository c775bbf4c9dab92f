/*
 * Exposes the module's CoreIoC. get() calls the module with no arguments and null-checks the
 * result.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.ioc.CoreIoC;

public final class SdkModule_ProvidesIoCFactory implements Factory {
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
    // Nothing is resolved here; whether calls share one CoreIoC is up to the module method.
    return Preconditions.checkNotNullFromProvides(instance.providesIoC());
  }
}
