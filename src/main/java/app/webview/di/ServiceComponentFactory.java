/*
 * Builds the ConfigProvider from a ConfigStore through createCoreConfigProvider on
 * WebViewProvidersModule. In WebViewComponent its result is cached and read by the web view
 * provider, cookie repository and auth handler factories, so it is wired right after the config
 * store.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.config.ConfigProvider;
import app.web.ConfigStore;

import javax.inject.Provider;

public final class ServiceComponentFactory implements Factory<ConfigProvider> {
  private final WebViewProvidersModule module;
  private final Provider<ConfigStore> configStoreProvider;

  public ServiceComponentFactory(WebViewProvidersModule module,
      Provider<ConfigStore> configStoreProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
  }

  public static ServiceComponentFactory create(WebViewProvidersModule module,
      Provider<ConfigStore> configStoreProvider) {
    return new ServiceComponentFactory(module, configStoreProvider);
  }

  public static ConfigProvider provideComponent(WebViewProvidersModule instance,
      ConfigStore configStore) {
    return Preconditions.checkNotNullFromProvides(instance.createCoreConfigProvider(configStore));
  }

  @Override
  public ConfigProvider get() {
    // Pulls the ConfigStore only when get runs, so on a fresh component this call also builds the
    // cached config store.
    return provideComponent(module, configStoreProvider.get());
  }
}
