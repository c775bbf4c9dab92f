/*
 * Supplies an Android Context from SdkModule.providesConsumingAppContext; get() calls the static
 * providesConsumingAppContext with the stored module and takes no other inputs.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import android.content.Context;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesConsumingAppContextFactory implements ReusableFactory {
  private final SdkModule module;

  public SdkModule_ProvidesConsumingAppContextFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesConsumingAppContext(module);
  }

  public static SdkModule_ProvidesConsumingAppContextFactory create(SdkModule module) {
    return new SdkModule_ProvidesConsumingAppContextFactory(module);
  }

  public static Context providesConsumingAppContext(SdkModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns a null Context,
    // so get() never returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesConsumingAppContext());
  }
}
