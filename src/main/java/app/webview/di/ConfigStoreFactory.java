package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.web.ConfigStore;

import javax.inject.Provider;

/**
 * Provides the web view's config store; every part of one view's graph shares the cached one. Wraps WebViewProvidersModule.createConfigStore.
 */
public final class ConfigStoreFactory implements Factory<ConfigStore> {
  private final WebViewProvidersModule module;

  public ConfigStoreFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static ConfigStoreFactory create(WebViewProvidersModule module) {
    return new ConfigStoreFactory(module);
  }

  public static ConfigStore provideConfigStore(WebViewProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createConfigStore());
  }

  @Override
  public ConfigStore get() {
    return provideConfigStore(module);
  }
}
