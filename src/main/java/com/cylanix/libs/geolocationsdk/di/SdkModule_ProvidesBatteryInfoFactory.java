/*
 * Supplies an IAttributeProvider through SdkModule.providesBatteryInfo, feeding it the AppConfig
 * obtained from appConfigProvider. get() reads the provider and delegates to the static
 * providesBatteryInfo, which callers holding an AppConfig can use directly.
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
public final class SdkModule_ProvidesBatteryInfoFactory implements ReusableFactory {
  private final SdkModule module;

  private final Provider<AppConfig> appConfigProvider;

  public SdkModule_ProvidesBatteryInfoFactory(SdkModule module,
      Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  // Declared to return IAttributeProvider, the same type
  // SdkModule_ProvidesDeviceIDAttributeProviderFactory returns, so the two are told apart only by
  // which factory is used.
  @Override
  public IAttributeProvider get() {
    return providesBatteryInfo(module, appConfigProvider.get());
  }

  public static SdkModule_ProvidesBatteryInfoFactory create(SdkModule module,
      Provider<AppConfig> appConfigProvider) {
    return new SdkModule_ProvidesBatteryInfoFactory(module, appConfigProvider);
  }

  public static IAttributeProvider providesBatteryInfo(SdkModule instance, AppConfig appConfig) {
    // The result is checked with checkNotNullFromProvides, which throws NullPointerException if
    // the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesBatteryInfo(appConfig));
  }
}
