/*
 * Produces a UserAgentProvider by passing the ICoreConfig its provider returns to the module's
 * createUserAgentUseCase. The factory holds only the module and that one provider. Each get()
 * resolves the config anew and calls the module again, with no caching here.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import coreconfig.ICoreConfig;
import webview.useragent.UserAgentProvider;

import javax.inject.Provider;

/**
 * Provides the user-agent builder, reading the app's config from the core config. Wraps WebViewProvidersModule.createUserAgentUseCase.
 */
public final class UserAgentProviderFactory implements Factory<UserAgentProvider> {
  private final WebViewProvidersModule module;
  private final Provider<ICoreConfig> coreConfigProvider;

  public UserAgentProviderFactory(WebViewProvidersModule module,
      Provider<ICoreConfig> coreConfigProvider) {
    this.module = module;
    this.coreConfigProvider = coreConfigProvider;
  }

  public static UserAgentProviderFactory create(WebViewProvidersModule module,
      Provider<ICoreConfig> coreConfigProvider) {
    return new UserAgentProviderFactory(module, coreConfigProvider);
  }

  public static UserAgentProvider provideUserAgentProvider(WebViewProvidersModule instance, ICoreConfig coreConfig) {
    // A null result from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.createUserAgentUseCase(coreConfig));
  }

  @Override
  public UserAgentProvider get() {
    return provideUserAgentProvider(module, coreConfigProvider.get());
  }
}
