package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.CoreWebChromeClient;
import com.cylanix.coremodules.webview.VisibilityController;
import com.cylanix.coremodules.webview.WebViewController;
import com.cylanix.coremodules.webview.bridge.CoreWebViewAndroidBridge;
import com.cylanix.coremodules.webview.bridge.ScreenOrientationBridge;
import com.cylanix.coremodules.webview.utils.ActivityHost;

import javax.inject.Provider;

/**
 * Provides the chrome client (full-screen video, file chooser, protected media). Wraps WebViewProvidersModule.createCoreWebView.
 */
public final class WebChromeClientFactory implements Factory<CoreWebChromeClient> {
  private final WebViewProvidersModule module;
  private final Provider<ActivityHost> activityHostProvider;
  private final Provider<VisibilityController> chromeClientHelperProvider;
  private final Provider<CoreWebViewAndroidBridge> viewModelBridgeProvider;
  private final Provider<WebViewController> webViewControllerProvider;
  private final Provider<ScreenOrientationBridge> activityHostBridgeProvider;

  public WebChromeClientFactory(WebViewProvidersModule module,
      Provider<ActivityHost> activityHostProvider,
      Provider<VisibilityController> chromeClientHelperProvider,
      Provider<CoreWebViewAndroidBridge> viewModelBridgeProvider,
      Provider<WebViewController> webViewControllerProvider,
      Provider<ScreenOrientationBridge> activityHostBridgeProvider) {
    this.module = module;
    this.activityHostProvider = activityHostProvider;
    this.chromeClientHelperProvider = chromeClientHelperProvider;
    this.viewModelBridgeProvider = viewModelBridgeProvider;
    this.webViewControllerProvider = webViewControllerProvider;
    this.activityHostBridgeProvider = activityHostBridgeProvider;
  }

  public static WebChromeClientFactory create(WebViewProvidersModule module,
      Provider<ActivityHost> activityHostProvider,
      Provider<VisibilityController> chromeClientHelperProvider,
      Provider<CoreWebViewAndroidBridge> viewModelBridgeProvider,
      Provider<WebViewController> webViewControllerProvider,
      Provider<ScreenOrientationBridge> activityHostBridgeProvider) {
    return new WebChromeClientFactory(module, activityHostProvider, chromeClientHelperProvider, viewModelBridgeProvider, webViewControllerProvider, activityHostBridgeProvider);
  }

  public static CoreWebChromeClient provideWebChromeClient(WebViewProvidersModule instance, ActivityHost activityHost, VisibilityController chromeClientHelper, CoreWebViewAndroidBridge viewModelBridge, WebViewController webViewController, ScreenOrientationBridge activityHostBridge) {
    return Preconditions.checkNotNullFromProvides(instance.createCoreWebView(activityHost, chromeClientHelper, viewModelBridge, webViewController, activityHostBridge));
  }

  @Override
  public CoreWebChromeClient get() {
    return provideWebChromeClient(module, activityHostProvider.get(), chromeClientHelperProvider.get(), viewModelBridgeProvider.get(), webViewControllerProvider.get(), activityHostBridgeProvider.get());
  }
}
