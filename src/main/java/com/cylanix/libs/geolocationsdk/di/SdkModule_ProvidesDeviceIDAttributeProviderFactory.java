/*
 * Supplies an IAttributeProvider through SdkModule.providesDeviceIDAttributeProvider, using the
 * AppConfig from appConfigProvider. get() resolves that config on each call and delegates to the
 * static providesDeviceIDAttributeProvider.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesDeviceIDAttributeProviderFactory implements ReusableFactory {
  private final SdkModule module;

  private final Provider<AppConfig> appConfigProvider;

  public SdkModule_ProvidesDeviceIDAttributeProviderFactory(SdkModule module,
      Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  // Returns the same interface as SdkModule_ProvidesBatteryInfoFactory; the module method chosen,
  // not the return type, decides which attribute provider comes back.
  @Override
  public IAttributeProvider get() {
    return providesDeviceIDAttributeProvider(module, appConfigProvider.get());
  }

  public static SdkModule_ProvidesDeviceIDAttributeProviderFactory create(SdkModule module,
      Provider<AppConfig> appConfigProvider) {
    return new SdkModule_ProvidesDeviceIDAttributeProviderFactory(module, appConfigProvider);
  }

  public static IAttributeProvider providesDeviceIDAttributeProvider(SdkModule instance,
      AppConfig appConfig) {
    // checkNotNullFromProvides converts a null from the module into a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesDeviceIDAttributeProvider(appConfig));
  }
}
