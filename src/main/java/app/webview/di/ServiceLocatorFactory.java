package app.webview.di;

import di.Factory;

import coreconfig.ICoreConfig;

public final class ServiceLocatorFactory implements Factory<ICoreConfig> {
  private final WebViewProvidersModule module;

  public ServiceLocatorFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static ServiceLocatorFactory create(WebViewProvidersModule module) {
    return new ServiceLocatorFactory(module);
  }

  /**
   * Unlike the other factories, this one has no null check, so a null from getCoreConfig is
   * passed on to UserAgentProviderFactory as is.
   */
  public static ICoreConfig provideLocator(WebViewProvidersModule instance) {
    return instance.getCoreConfig();
  }

  @Override
  public ICoreConfig get() {
    return provideLocator(module);
  }
}
