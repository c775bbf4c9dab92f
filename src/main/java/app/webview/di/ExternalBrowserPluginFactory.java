/*
 * Builds a WebViewPlugin through WebViewModule.createExternalBrowserPlugin, using a JsonCodec and
 * an IntentResolver taken from providers when get runs. In WebViewServiceComponent both providers
 * are cached per component, and this plugin is one of the three members of the plugin set handed
 * to MessagePluginFactory.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import download.IntentResolver;

import com.cylanix.coremodules.webview.JsonCodec;
import com.cylanix.coremodules.webview.plugins.WebViewPlugin;

import javax.inject.Provider;

public final class ExternalBrowserPluginFactory implements Factory<WebViewPlugin> {
  private final WebViewModule module;
  private final Provider<JsonCodec> jsonCodecProvider;
  private final Provider<IntentResolver> intentResolverProvider;

  public ExternalBrowserPluginFactory(WebViewModule module, Provider<JsonCodec> jsonCodecProvider,
      Provider<IntentResolver> intentResolverProvider) {
    this.module = module;
    this.jsonCodecProvider = jsonCodecProvider;
    this.intentResolverProvider = intentResolverProvider;
  }

  public static ExternalBrowserPluginFactory create(WebViewModule module,
      Provider<JsonCodec> jsonCodecProvider, Provider<IntentResolver> intentResolverProvider) {
    return new ExternalBrowserPluginFactory(module, jsonCodecProvider, intentResolverProvider);
  }

  public static WebViewPlugin provideExternalBrowserPlugin(WebViewModule instance,
      JsonCodec jsonCodec, IntentResolver intentResolver) {
    // Throws NullPointerException if the module returns null, so the plugin set never receives a
    // null plugin from here.
    return Preconditions.checkNotNullFromProvides(instance.createExternalBrowserPlugin(jsonCodec, intentResolver));
  }

  @Override
  public WebViewPlugin get() {
    // Each get asks both providers before the module call. Only the DoubleCheck wrapper in
    // WebViewServiceComponent keeps this to one plugin per component.
    return provideExternalBrowserPlugin(module, jsonCodecProvider.get(), intentResolverProvider.get());
  }
}
