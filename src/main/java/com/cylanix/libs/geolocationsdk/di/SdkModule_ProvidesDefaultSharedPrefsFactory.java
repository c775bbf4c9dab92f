/*
 * Supplies an IKeyValueStoreManager by passing the AppConfig from appConfigProvider to
 * SdkModule.providesDefaultSharedPrefs. get() resolves the config on every call and delegates to
 * the static providesDefaultSharedPrefs, which throws NullPointerException instead of returning a
 * null store.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.store.IKeyValueStoreManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesDefaultSharedPrefsFactory implements ReusableFactory {
  private final SdkModule module;

  private final Provider<AppConfig> appConfigProvider;

  public SdkModule_ProvidesDefaultSharedPrefsFactory(SdkModule module,
      Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public IKeyValueStoreManager get() {
    // The AppConfig is resolved before the module is touched, so a failing appConfigProvider stops
    // the call before any store is created.
    return providesDefaultSharedPrefs(module, appConfigProvider.get());
  }

  public static SdkModule_ProvidesDefaultSharedPrefsFactory create(SdkModule module,
      Provider<AppConfig> appConfigProvider) {
    return new SdkModule_ProvidesDefaultSharedPrefsFactory(module, appConfigProvider);
  }

  public static IKeyValueStoreManager providesDefaultSharedPrefs(SdkModule instance,
      AppConfig appConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesDefaultSharedPrefs(appConfig));
  }
}
