/*
 * Hands out the module's android.os.Handler through get() and the static providesMainHandler, with
 * no dependencies to resolve.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import android.os.Handler;

public final class SdkModule_ProvidesMainHandlerFactory implements Factory {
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
    // The module is called on each get(), and a null Handler is rejected with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesMainHandler());
  }
}
