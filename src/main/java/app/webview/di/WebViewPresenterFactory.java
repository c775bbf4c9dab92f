/*
 * Builds the CookieCombiner from the cookie repository and the message plugin through
 * createCookieCombinerUseCase on WebViewProvidersModule. In WebViewComponent its result is cached
 * and given only to the view model factory.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import webview.cookies.CookieCombiner;
import webview.cookies.CookieRepository;

import com.cylanix.coremodules.webview.plugins.MessagePlugin;

import javax.inject.Provider;

public final class WebViewPresenterFactory implements
    Factory<CookieCombiner> {
  private final WebViewProvidersModule module;
  private final Provider<CookieRepository> cookieRepositoryProvider;
  private final Provider<MessagePlugin> messagePluginProvider;

  public WebViewPresenterFactory(WebViewProvidersModule module,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<MessagePlugin> messagePluginProvider) {
    this.module = module;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.messagePluginProvider = messagePluginProvider;
  }

  public static WebViewPresenterFactory create(WebViewProvidersModule module,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<MessagePlugin> messagePluginProvider) {
    return new WebViewPresenterFactory(module, cookieRepositoryProvider, messagePluginProvider);
  }

  public static CookieCombiner providePresenter(
      WebViewProvidersModule instance, CookieRepository cookieRepository,
      MessagePlugin messagePlugin) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createCookieCombinerUseCase(cookieRepository, messagePlugin));
  }

  @Override
  public CookieCombiner get() {
    // The repository is fetched before the plugin. On a fresh component that first get also builds
    // the config store, config provider, cookie manager wrapper and date provider.
    return providePresenter(module, cookieRepositoryProvider.get(), messagePluginProvider.get());
  }
}
