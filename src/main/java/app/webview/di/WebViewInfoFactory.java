/*
 * Supplies a WebViewPlugin from WebViewModule's createDefaultPlugin, which takes no arguments.
 * Unlike most factories in this package, it wraps WebViewModule rather than
 * WebViewProvidersModule.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.plugins.WebViewPlugin;

public final class WebViewInfoFactory implements Factory<WebViewPlugin> {
  private final WebViewModule module;

  public WebViewInfoFactory(WebViewModule module) {
    this.module = module;
  }

  public static WebViewInfoFactory create(WebViewModule module) {
    return new WebViewInfoFactory(module);
  }

  public static WebViewPlugin provideDefaultPlugin(WebViewModule instance) {
    // A null plugin throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createDefaultPlugin());
  }

  @Override
  public WebViewPlugin get() {
    return provideDefaultPlugin(module);
  }
}
