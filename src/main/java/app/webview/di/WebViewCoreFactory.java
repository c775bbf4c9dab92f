/*
 * Builds the WebViewProvider from the ConfigProvider through createCoreConfigUrlProvider on
 * WebViewProvidersModule. WebViewComponent caches the result and passes it to the text transformer
 * factory, whose output feeds the view model.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.config.ConfigProvider;

import com.cylanix.coremodules.webview.WebViewProvider;

import javax.inject.Provider;

public final class WebViewCoreFactory implements Factory<WebViewProvider> {
  private final WebViewProvidersModule module;
  private final Provider<ConfigProvider> configProviderProvider;

  public WebViewCoreFactory(WebViewProvidersModule module,
      Provider<ConfigProvider> configProviderProvider) {
    this.module = module;
    this.configProviderProvider = configProviderProvider;
  }

  public static WebViewCoreFactory create(WebViewProvidersModule module,
      Provider<ConfigProvider> configProviderProvider) {
    return new WebViewCoreFactory(module, configProviderProvider);
  }

  public static WebViewProvider provideCore(WebViewProvidersModule instance,
      ConfigProvider configProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createCoreConfigUrlProvider(configProvider));
  }

  @Override
  public WebViewProvider get() {
    // On a fresh component, asking for the config provider here also builds the config store,
    // since that is its input.
    return provideCore(module, configProviderProvider.get());
  }
}
