/*
 * Produces a CoreWebViewClient by passing the WebViewCallbacks its provider returns to the
 * module's createWebViewClient. get() resolves the callbacks and calls the module on every call.
 * The static provideWebViewClient does the same for a caller that already holds the callbacks.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.CoreWebViewClient;
import com.cylanix.coremodules.webview.WebViewCallbacks;

import javax.inject.Provider;

/**
 * Provides the web view client, which hands every callback to the client handler. Wraps WebViewProvidersModule.createWebViewClient.
 */
public final class WebViewClientFactory implements Factory<CoreWebViewClient> {
  private final WebViewProvidersModule module;
  private final Provider<WebViewCallbacks> webViewCallbacksProvider;

  public WebViewClientFactory(WebViewProvidersModule module,
      Provider<WebViewCallbacks> webViewCallbacksProvider) {
    this.module = module;
    this.webViewCallbacksProvider = webViewCallbacksProvider;
  }

  public static WebViewClientFactory create(WebViewProvidersModule module,
      Provider<WebViewCallbacks> webViewCallbacksProvider) {
    return new WebViewClientFactory(module, webViewCallbacksProvider);
  }

  public static CoreWebViewClient provideWebViewClient(WebViewProvidersModule instance, WebViewCallbacks webViewCallbacks) {
    // A null client from the module raises a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.createWebViewClient(webViewCallbacks));
  }

  @Override
  public CoreWebViewClient get() {
    return provideWebViewClient(module, webViewCallbacksProvider.get());
  }
}
