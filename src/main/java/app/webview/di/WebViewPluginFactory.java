/*
 * Builds the CapabilitiesUseCase from the message plugin and the config store through
 * createCapabilitiesUseCase on WebViewProvidersModule. WebViewComponent caches it and passes it as
 * the only input of WebViewBridgeProviderFactory, whose CapabilitiesBridge is set on the injected
 * view.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import capabilities.CapabilitiesUseCase;
import app.web.ConfigStore;

import com.cylanix.coremodules.webview.plugins.MessagePlugin;

import javax.inject.Provider;

public final class WebViewPluginFactory implements Factory<CapabilitiesUseCase> {
  private final WebViewProvidersModule module;
  private final Provider<MessagePlugin> messagePluginProvider;
  private final Provider<ConfigStore> configStoreProvider;

  public WebViewPluginFactory(WebViewProvidersModule module,
      Provider<MessagePlugin> messagePluginProvider,
      Provider<ConfigStore> configStoreProvider) {
    this.module = module;
    this.messagePluginProvider = messagePluginProvider;
    this.configStoreProvider = configStoreProvider;
  }

  public static WebViewPluginFactory create(WebViewProvidersModule module,
      Provider<MessagePlugin> messagePluginProvider, Provider<ConfigStore> configStoreProvider) {
    return new WebViewPluginFactory(module, messagePluginProvider, configStoreProvider);
  }

  public static CapabilitiesUseCase providePlugin(WebViewProvidersModule instance,
      MessagePlugin messagePlugin, ConfigStore configStore) {
    // A null use case is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createCapabilitiesUseCase(messagePlugin, configStore));
  }

  @Override
  public CapabilitiesUseCase get() {
    // Asks for the message plugin first. In WebViewComponent that provider goes to WebViewServices
    // on every call.
    return providePlugin(module, messagePluginProvider.get(), configStoreProvider.get());
  }
}
