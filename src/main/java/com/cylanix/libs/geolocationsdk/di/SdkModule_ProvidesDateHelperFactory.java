/*
 * Supplies an IGeoUtilsDateHelper from the argument-free SdkModule.providesDateHelper; get()
 * passes only the stored module to the static providesDateHelper.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.libs.geolocationsdk.utils.IGeoUtilsDateHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesDateHelperFactory implements ReusableFactory {
  private final SdkModule module;

  public SdkModule_ProvidesDateHelperFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public IGeoUtilsDateHelper get() {
    return providesDateHelper(module);
  }

  public static SdkModule_ProvidesDateHelperFactory create(SdkModule module) {
    return new SdkModule_ProvidesDateHelperFactory(module);
  }

  public static IGeoUtilsDateHelper providesDateHelper(SdkModule instance) {
    // Each call reaches the module again, and checkNotNullFromProvides turns a null result into a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesDateHelper());
  }
}
