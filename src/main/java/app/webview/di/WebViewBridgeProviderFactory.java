/*
 * Turns a CapabilitiesUseCase into a CapabilitiesBridge through createCapabilitiesBridge on
 * WebViewProvidersModule. In WebViewComponent the use case comes from WebViewPluginFactory, and
 * the bridge is set on every CoreWebView passed to inject.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import capabilities.CapabilitiesUseCase;

import com.cylanix.coremodules.webview.bridge.CapabilitiesBridge;

import javax.inject.Provider;

public final class WebViewBridgeProviderFactory implements
    Factory<CapabilitiesBridge> {
  private final WebViewProvidersModule module;
  private final Provider<CapabilitiesUseCase> capabilitiesUseCaseProvider;

  public WebViewBridgeProviderFactory(WebViewProvidersModule module,
      Provider<CapabilitiesUseCase> capabilitiesUseCaseProvider) {
    this.module = module;
    this.capabilitiesUseCaseProvider = capabilitiesUseCaseProvider;
  }

  public static WebViewBridgeProviderFactory create(WebViewProvidersModule module,
      Provider<CapabilitiesUseCase> capabilitiesUseCaseProvider) {
    return new WebViewBridgeProviderFactory(module, capabilitiesUseCaseProvider);
  }

  public static CapabilitiesBridge provideBridgeHandler(WebViewProvidersModule instance,
      CapabilitiesUseCase capabilitiesUseCase) {
    // A null from the module method becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createCapabilitiesBridge(capabilitiesUseCase));
  }

  @Override
  public CapabilitiesBridge get() {
    // The use case is fetched first, so on a fresh component building the bridge also builds the
    // use case and its config store.
    return provideBridgeHandler(module, capabilitiesUseCaseProvider.get());
  }
}
