/*
 * Hands out the WebViewController that the module's getWebView returns, with no other
 * dependencies, so every get() asks the same module instance again.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.WebViewController;

import javax.inject.Provider;

/**
 * Provides the module's own web view. Wraps WebViewProvidersModule.getWebView.
 */
public final class WebViewControllerFactory implements Factory<WebViewController> {
  private final WebViewProvidersModule module;

  public WebViewControllerFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static WebViewControllerFactory create(WebViewProvidersModule module) {
    return new WebViewControllerFactory(module);
  }

  public static WebViewController provideWebViewController(WebViewProvidersModule instance) {
    // A null from getWebView makes this throw a NullPointerException rather than provide null.
    return Preconditions.checkNotNullFromProvides(instance.getWebView());
  }

  @Override
  public WebViewController get() {
    return provideWebViewController(module);
  }
}
