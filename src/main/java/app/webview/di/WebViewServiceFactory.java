/*
 * Supplies a WebViewPlugin built by WebViewModule's createCoreConfigPlugin from a JsonCodec and a
 * CoroutineScope. It yields the same type as WebViewInfoFactory, but from a separate module
 * method. get() resolves both providers on each call and passes them to the static
 * provideCoreConfigPlugin.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.JsonCodec;
import com.cylanix.coremodules.webview.plugins.WebViewPlugin;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class WebViewServiceFactory implements Factory<WebViewPlugin> {
  private final WebViewModule module;
  private final Provider<JsonCodec> jsonCodecProvider;
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public WebViewServiceFactory(WebViewModule module, Provider<JsonCodec> jsonCodecProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.jsonCodecProvider = jsonCodecProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static WebViewServiceFactory create(WebViewModule module, Provider<JsonCodec> jsonCodecProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new WebViewServiceFactory(module, jsonCodecProvider, coroutineScopeProvider);
  }

  public static WebViewPlugin provideCoreConfigPlugin(WebViewModule instance, JsonCodec jsonCodec,
      CoroutineScope coroutineScope) {
    // The module method's result is null-checked, and a null fails with a NullPointerException
    // when it is provided.
    return Preconditions.checkNotNullFromProvides(instance.createCoreConfigPlugin(jsonCodec, coroutineScope));
  }

  @Override
  public WebViewPlugin get() {
    return provideCoreConfigPlugin(module, jsonCodecProvider.get(), coroutineScopeProvider.get());
  }
}
