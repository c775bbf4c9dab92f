/*
 * Builds the AuthHandler by passing a CookieRepository, a ConfigProvider and a ConfigStore to
 * createAuthUseCase on WebViewProvidersModule. WebViewComponent wraps this factory in DoubleCheck,
 * so the handler is built once, on the first request, and then handed to the view model factory.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import webview.cookies.CookieRepository;
import app.config.ConfigProvider;
import app.web.ConfigStore;

import com.cylanix.coremodules.webview.auth.AuthHandler;

import javax.inject.Provider;

public final class WebViewAuthFactory implements Factory<AuthHandler> {
  private final WebViewProvidersModule module;
  private final Provider<CookieRepository> cookieRepositoryProvider;
  private final Provider<ConfigProvider> configProviderProvider;
  private final Provider<ConfigStore> configStoreProvider;

  public WebViewAuthFactory(WebViewProvidersModule module,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<ConfigProvider> configProviderProvider,
      Provider<ConfigStore> configStoreProvider) {
    this.module = module;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.configProviderProvider = configProviderProvider;
    this.configStoreProvider = configStoreProvider;
  }

  public static WebViewAuthFactory create(WebViewProvidersModule module,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<ConfigProvider> configProviderProvider,
      Provider<ConfigStore> configStoreProvider) {
    return new WebViewAuthFactory(module, cookieRepositoryProvider, configProviderProvider, configStoreProvider);
  }

  public static AuthHandler provideAuth(WebViewProvidersModule instance,
      CookieRepository cookieRepository, ConfigProvider configProvider, ConfigStore configStore) {
    // Throws NullPointerException if createAuthUseCase returns null, so callers never receive a
    // null handler.
    return Preconditions.checkNotNullFromProvides(instance.createAuthUseCase(cookieRepository, configProvider, configStore));
  }

  @Override
  public AuthHandler get() {
    // The three providers are asked in argument order. In WebViewComponent the cookie repository's
    // get may itself build the config provider and config store, which the next two gets then
    // return from cache.
    return provideAuth(module, cookieRepositoryProvider.get(), configProviderProvider.get(), configStoreProvider.get());
  }
}
