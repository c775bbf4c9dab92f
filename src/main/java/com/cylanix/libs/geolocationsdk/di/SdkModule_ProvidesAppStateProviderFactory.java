/*
 * Supplies an IAppStateProvider, built by SdkModule.providesAppStateProvider from an
 * IKeyValueStoreManager and an AppConfig. get() asks sharedPrefStoreProvider first and
 * appConfigProvider second, then delegates to the static providesAppStateProvider; create and the
 * constructor only store the module and both providers.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.libs.geolocationsdk.config.AppConfig;
import com.cylanix.libs.geolocationsdk.permissions.IAppStateProvider;
import com.cylanix.libs.geolocationsdk.store.IKeyValueStoreManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesAppStateProviderFactory implements ReusableFactory {
  private final SdkModule module;

  // The key-value store delivered here is what the module receives as its sharedPrefStore
  // argument.
  private final Provider<IKeyValueStoreManager> sharedPrefStoreProvider;

  private final Provider<AppConfig> appConfigProvider;

  public SdkModule_ProvidesAppStateProviderFactory(SdkModule module,
      Provider<IKeyValueStoreManager> sharedPrefStoreProvider,
      Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.sharedPrefStoreProvider = sharedPrefStoreProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public IAppStateProvider get() {
    // If sharedPrefStoreProvider throws, appConfigProvider is never asked, because Java evaluates
    // the arguments left to right.
    return providesAppStateProvider(module, sharedPrefStoreProvider.get(), appConfigProvider.get());
  }

  public static SdkModule_ProvidesAppStateProviderFactory create(SdkModule module,
      Provider<IKeyValueStoreManager> sharedPrefStoreProvider,
      Provider<AppConfig> appConfigProvider) {
    return new SdkModule_ProvidesAppStateProviderFactory(module, sharedPrefStoreProvider, appConfigProvider);
  }

  public static IAppStateProvider providesAppStateProvider(SdkModule instance,
      IKeyValueStoreManager sharedPrefStore, AppConfig appConfig) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesAppStateProvider(sharedPrefStore, appConfig));
  }
}
