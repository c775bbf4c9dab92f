package com.cylanix.libs.geolocationsdk.di;

import Fd.d_2;
import Fd.f_2;

import android.os.Handler;

/**
 * Supplies an android.os.Handler from SdkModule. Each get() asks the module again, because no
 * Handler is kept here.
 */
public final class SdkModule_ProvidesMainHandlerFactory implements d_2 {
  private final SdkModule module;

  public SdkModule_ProvidesMainHandlerFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return providesMainHandler(module);
  }

  public static SdkModule_ProvidesMainHandlerFactory create(SdkModule module) {
    return new SdkModule_ProvidesMainHandlerFactory(module);
  }

  public static Handler providesMainHandler(SdkModule instance) {
    return (Handler) f_2.e(instance.providesMainHandler());
  }
}
