package app.webview.di;

import di.Factory;

import app.config3.CoreConfig2;

public final class ServiceLocatorFactory implements Factory<CoreConfig2> {
  private final WebViewProvidersModule module;

  public ServiceLocatorFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static ServiceLocatorFactory create(WebViewProvidersModule module) {
    return new ServiceLocatorFactory(module);
  }

  /**
   * Unlike the other factories, this one has no null check, so a null from createCoreConfig is
   * passed on to UserAgentProviderFactory as is.
   */
  public static CoreConfig2 provideLocator(WebViewProvidersModule instance) {
    return instance.createCoreConfig();
  }

  @Override
  public CoreConfig2 get() {
    return provideLocator(module);
  }
}
