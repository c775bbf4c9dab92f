/*
 * Builds the WebViewBridge from four inputs through createBridgeUseCase on WebViewProvidersModule:
 * the message plugin, the config store, the web view controller and a string source. In
 * WebViewComponent the result is cached and shared, so the view model, the web view callbacks and
 * the injected view all hold the same bridge instance.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.web.ConfigStore;

import com.cylanix.coremodules.webview.WebViewController;
import com.cylanix.coremodules.webview.bridge.WebViewBridge;
import com.cylanix.coremodules.webview.plugins.MessagePlugin;
import com.cylanix.coremodules.webview.utils.StringSource;

import javax.inject.Provider;

public final class WebViewBridgeFactory implements Factory<WebViewBridge> {
  private final WebViewProvidersModule module;
  /**
   * In WebViewComponent this provider is not wrapped in DoubleCheck, so each get asks
   * WebViewServices again.
   */
  private final Provider<MessagePlugin> messagePluginProvider;
  private final Provider<ConfigStore> configStoreProvider;
  private final Provider<WebViewController> webViewControllerProvider;
  private final Provider<StringSource> stringSourceProvider;

  public WebViewBridgeFactory(WebViewProvidersModule module,
      Provider<MessagePlugin> messagePluginProvider,
      Provider<ConfigStore> configStoreProvider,
      Provider<WebViewController> webViewControllerProvider,
      Provider<StringSource> stringSourceProvider) {
    this.module = module;
    this.messagePluginProvider = messagePluginProvider;
    this.configStoreProvider = configStoreProvider;
    this.webViewControllerProvider = webViewControllerProvider;
    this.stringSourceProvider = stringSourceProvider;
  }

  public static WebViewBridgeFactory create(WebViewProvidersModule module,
      Provider<MessagePlugin> messagePluginProvider, Provider<ConfigStore> configStoreProvider,
      Provider<WebViewController> webViewControllerProvider,
      Provider<StringSource> stringSourceProvider) {
    return new WebViewBridgeFactory(module, messagePluginProvider, configStoreProvider, webViewControllerProvider, stringSourceProvider);
  }

  public static WebViewBridge provideBridge(WebViewProvidersModule instance,
      MessagePlugin messagePlugin, ConfigStore configStore,
      WebViewController webViewController, StringSource stringSource) {
    // Fails with NullPointerException when createBridgeUseCase returns null.
    return Preconditions.checkNotNullFromProvides(instance.createBridgeUseCase(messagePlugin, configStore, webViewController, stringSource));
  }

  @Override
  public WebViewBridge get() {
    // Resolves all four dependencies on every call. Only the DoubleCheck wrapper in
    // WebViewComponent keeps this to one bridge.
    return provideBridge(module, messagePluginProvider.get(), configStoreProvider.get(), webViewControllerProvider.get(), stringSourceProvider.get());
  }
}
