/*
 * Builds the WebViewCallbacks by handing seven collaborators to createClientHandler on
 * WebViewProvidersModule: the view model, the UrlBlockingUseCase2, the UrlFilter, the bridge, the
 * injected script use case, the intent resolver and a Context. Every input stays behind a provider
 * until get runs, so creating the factory resolves nothing. In WebViewComponent the output is
 * cached, and it is the only input besides the module to the web view client factory.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import download.IntentResolver;
import download.UrlFilter;
import app.links.UrlBlockingUseCase2;
import app.webview2.InjectedJavascriptUseCase;

import android.content.Context;

import com.cylanix.coremodules.webview.CoreWebViewModel;
import com.cylanix.coremodules.webview.WebViewCallbacks;
import com.cylanix.coremodules.webview.bridge.WebViewBridge;

import javax.inject.Provider;

public final class WebViewFactoryProvider implements
    Factory<WebViewCallbacks> {
  private final WebViewProvidersModule module;
  /**
   * The fields keep the order of createClientHandler's parameters, and get calls the providers in
   * that order.
   */
  private final Provider<CoreWebViewModel> coreWebViewModelProvider;
  private final Provider<UrlBlockingUseCase2> urlBlockingUseCaseProvider;
  private final Provider<UrlFilter> urlFilterProvider;
  private final Provider<WebViewBridge> webViewBridgeProvider;
  private final Provider<InjectedJavascriptUseCase> injectedJavascriptUseCaseProvider;
  /**
   * In WebViewComponent this provider is not cached and reads WebViewServices on every get.
   */
  private final Provider<IntentResolver> intentResolverProvider;
  private final Provider<Context> contextProvider;

  public WebViewFactoryProvider(WebViewProvidersModule module,
      Provider<CoreWebViewModel> coreWebViewModelProvider,
      Provider<UrlBlockingUseCase2> urlBlockingUseCaseProvider,
      Provider<UrlFilter> urlFilterProvider, Provider<WebViewBridge> webViewBridgeProvider,
      Provider<InjectedJavascriptUseCase> injectedJavascriptUseCaseProvider,
      Provider<IntentResolver> intentResolverProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.coreWebViewModelProvider = coreWebViewModelProvider;
    this.urlBlockingUseCaseProvider = urlBlockingUseCaseProvider;
    this.urlFilterProvider = urlFilterProvider;
    this.webViewBridgeProvider = webViewBridgeProvider;
    this.injectedJavascriptUseCaseProvider = injectedJavascriptUseCaseProvider;
    this.intentResolverProvider = intentResolverProvider;
    this.contextProvider = contextProvider;
  }

  public static WebViewFactoryProvider create(WebViewProvidersModule module,
      Provider<CoreWebViewModel> coreWebViewModelProvider,
      Provider<UrlBlockingUseCase2> urlBlockingUseCaseProvider,
      Provider<UrlFilter> urlFilterProvider, Provider<WebViewBridge> webViewBridgeProvider,
      Provider<InjectedJavascriptUseCase> injectedJavascriptUseCaseProvider,
      Provider<IntentResolver> intentResolverProvider, Provider<Context> contextProvider) {
    return new WebViewFactoryProvider(module, coreWebViewModelProvider, urlBlockingUseCaseProvider, urlFilterProvider, webViewBridgeProvider, injectedJavascriptUseCaseProvider, intentResolverProvider, contextProvider);
  }

  /**
   * Throws NullPointerException instead of passing on a null from createClientHandler.
   */
  public static WebViewCallbacks provideWebViewImpl(WebViewProvidersModule instance,
      CoreWebViewModel coreWebViewModel, UrlBlockingUseCase2 urlBlockingUseCase,
      UrlFilter urlFilter, WebViewBridge webViewBridge,
      InjectedJavascriptUseCase injectedJavascriptUseCase, IntentResolver intentResolver,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createClientHandler(coreWebViewModel, urlBlockingUseCase, urlFilter, webViewBridge, injectedJavascriptUseCase, intentResolver, context));
  }

  @Override
  public WebViewCallbacks get() {
    // Providers are called left to right. If the view model is not built yet, its get here also
    // builds the cookie, auth, user agent and bridge objects, and the next bridge get returns that
    // same cached bridge.
    return provideWebViewImpl(module, coreWebViewModelProvider.get(), urlBlockingUseCaseProvider.get(), urlFilterProvider.get(), webViewBridgeProvider.get(), injectedJavascriptUseCaseProvider.get(), intentResolverProvider.get(), contextProvider.get());
  }
}
