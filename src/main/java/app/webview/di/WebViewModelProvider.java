/*
 * Builds the CoreWebViewModel from nine collaborators passed to createWebViewModel on
 * WebViewProvidersModule: the text transformer, cookie combiner, auth handler, user agent
 * provider, toggle listener, config store, plugin messenger, cookie repository and bridge. Every
 * input sits behind a provider, so none is built until get runs. In WebViewComponent this factory
 * is wrapped in DoubleCheck, and the one model it yields goes to the web view callbacks, the
 * message bridge and each injected CoreWebView.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import webview.cookies.CookieCombiner;
import webview.cookies.CookieRepository;
import app.webview.cookies.ToggleListener;
import webview.useragent.UserAgentProvider;
import app.web.ConfigStore;

import com.cylanix.coremodules.webview.CoreWebViewModel;
import com.cylanix.coremodules.webview.TextTransformer;
import com.cylanix.coremodules.webview.auth.AuthHandler;
import com.cylanix.coremodules.webview.bridge.WebViewBridge;
import com.cylanix.coremodules.webview.plugins.PluginMessenger;

import javax.inject.Provider;

public final class WebViewModelProvider implements
    Factory<CoreWebViewModel> {
  private final WebViewProvidersModule module;
  private final Provider<TextTransformer> textTransformerProvider;
  /**
   * The combiner and the repository arrive separately, though in WebViewComponent the combiner is
   * itself built from that same cached repository.
   */
  private final Provider<CookieCombiner> cookieCombinerProvider;
  /**
   * The auth handler reads the same repository and config provider, so asking for it after the
   * combiner reuses both from cache.
   */
  private final Provider<AuthHandler> authHandlerProvider;
  private final Provider<UserAgentProvider> userAgentProviderProvider;
  private final Provider<ToggleListener> toggleListenerProvider;
  private final Provider<ConfigStore> configStoreProvider;
  private final Provider<PluginMessenger> pluginMessengerProvider;
  private final Provider<CookieRepository> cookieRepositoryProvider;
  /**
   * This is the same cached bridge that the web view callbacks and the injected view receive.
   */
  private final Provider<WebViewBridge> webViewBridgeProvider;

  public WebViewModelProvider(WebViewProvidersModule module,
      Provider<TextTransformer> textTransformerProvider,
      Provider<CookieCombiner> cookieCombinerProvider,
      Provider<AuthHandler> authHandlerProvider,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<ToggleListener> toggleListenerProvider,
      Provider<ConfigStore> configStoreProvider,
      Provider<PluginMessenger> pluginMessengerProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<WebViewBridge> webViewBridgeProvider) {
    this.module = module;
    this.textTransformerProvider = textTransformerProvider;
    this.cookieCombinerProvider = cookieCombinerProvider;
    this.authHandlerProvider = authHandlerProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.toggleListenerProvider = toggleListenerProvider;
    this.configStoreProvider = configStoreProvider;
    this.pluginMessengerProvider = pluginMessengerProvider;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.webViewBridgeProvider = webViewBridgeProvider;
  }

  public static WebViewModelProvider create(WebViewProvidersModule module,
      Provider<TextTransformer> textTransformerProvider,
      Provider<CookieCombiner> cookieCombinerProvider,
      Provider<AuthHandler> authHandlerProvider,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<ToggleListener> toggleListenerProvider,
      Provider<ConfigStore> configStoreProvider,
      Provider<PluginMessenger> pluginMessengerProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<WebViewBridge> webViewBridgeProvider) {
    return new WebViewModelProvider(module, textTransformerProvider, cookieCombinerProvider, authHandlerProvider, userAgentProviderProvider, toggleListenerProvider, configStoreProvider, pluginMessengerProvider, cookieRepositoryProvider, webViewBridgeProvider);
  }

  public static CoreWebViewModel provideViewModel(WebViewProvidersModule instance,
      TextTransformer textTransformer, CookieCombiner cookieCombiner, AuthHandler authHandler,
      UserAgentProvider userAgentProvider, ToggleListener toggleListener,
      ConfigStore configStore, PluginMessenger pluginMessenger,
      CookieRepository cookieRepository, WebViewBridge webViewBridge) {
    // Throws NullPointerException when createWebViewModel returns null.
    return Preconditions.checkNotNullFromProvides(instance.createWebViewModel(textTransformer, cookieCombiner, authHandler, userAgentProvider, toggleListener, configStore, pluginMessenger, cookieRepository, webViewBridge));
  }

  @Override
  public CoreWebViewModel get() {
    // Resolves the nine providers left to right. On a fresh component, cookieCombinerProvider.get
    // builds the cookie repository, which authHandlerProvider.get then reuses, and
    // webViewBridgeProvider.get builds the bridge, its controller and its string source last.
    return provideViewModel(module, textTransformerProvider.get(), cookieCombinerProvider.get(), authHandlerProvider.get(), userAgentProviderProvider.get(), toggleListenerProvider.get(), configStoreProvider.get(), pluginMessengerProvider.get(), cookieRepositoryProvider.get(), webViewBridgeProvider.get());
  }
}
