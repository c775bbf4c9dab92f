/*
 * Supplies the JsonCodec from WebViewModule.createJsonCreator. WebViewServiceComponent caches it,
 * shares it with two other factories and exposes it through jsonCodec().
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.JsonCodec;

public final class WebViewFactory implements Factory<JsonCodec> {
  private final WebViewModule module;

  public WebViewFactory(WebViewModule module) {
    this.module = module;
  }

  public static WebViewFactory create(WebViewModule module) {
    return new WebViewFactory(module);
  }

  public static JsonCodec provideWebView(WebViewModule instance) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createJsonCreator());
  }

  @Override
  public JsonCodec get() {
    return provideWebView(module);
  }
}
