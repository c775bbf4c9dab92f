/*
 * Builds the CookieRepository from a ConfigProvider, a CookieManagerWrapper and a DateProvider
 * through createCookieUseCase on WebViewProvidersModule. In WebViewComponent the repository is
 * cached, and the cookie combiner, auth handler, toggle listener and view model all receive the
 * same instance.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import webview.cookies.CookieManagerWrapper;
import webview.cookies.CookieRepository;
import webview.cookies.DateProvider;
import app.config.ConfigProvider;

import javax.inject.Provider;

public final class WebViewModelFactory implements Factory<CookieRepository> {
  private final WebViewProvidersModule module;
  private final Provider<ConfigProvider> configProviderProvider;
  /**
   * In WebViewComponent this comes from a factory that needs nothing but the module.
   */
  private final Provider<CookieManagerWrapper> cookieManagerWrapperProvider;
  private final Provider<DateProvider> dateProviderProvider;

  public WebViewModelFactory(WebViewProvidersModule module,
      Provider<ConfigProvider> configProviderProvider,
      Provider<CookieManagerWrapper> cookieManagerWrapperProvider,
      Provider<DateProvider> dateProviderProvider) {
    this.module = module;
    this.configProviderProvider = configProviderProvider;
    this.cookieManagerWrapperProvider = cookieManagerWrapperProvider;
    this.dateProviderProvider = dateProviderProvider;
  }

  public static WebViewModelFactory create(WebViewProvidersModule module,
      Provider<ConfigProvider> configProviderProvider,
      Provider<CookieManagerWrapper> cookieManagerWrapperProvider,
      Provider<DateProvider> dateProviderProvider) {
    return new WebViewModelFactory(module, configProviderProvider, cookieManagerWrapperProvider, dateProviderProvider);
  }

  public static CookieRepository provideModel(WebViewProvidersModule instance,
      ConfigProvider configProvider, CookieManagerWrapper cookieManagerWrapper,
      DateProvider dateProvider) {
    // A null repository is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createCookieUseCase(configProvider, cookieManagerWrapper, dateProvider));
  }

  @Override
  public CookieRepository get() {
    // Asks the three providers in order. The config provider's get may build the config store too.
    return provideModel(module, configProviderProvider.get(), cookieManagerWrapperProvider.get(), dateProviderProvider.get());
  }
}
