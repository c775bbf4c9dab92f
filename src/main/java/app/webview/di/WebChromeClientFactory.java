/*
 * Assembles a CoreWebChromeClient from five dependencies passed to the module's
 * createWebChromeClient: ActivityHost, VisibilityController, the CoreWebViewAndroidBridge, the
 * WebViewController and ScreenOrientationBridge. Two of the providers deliver the same types that
 * ViewModelBridgeFactory and WebViewControllerFactory produce. Nothing is resolved at
 * construction; get() asks each provider once per call.
 */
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
 * Provides the chrome client (full-screen video, file chooser, protected media). Wraps WebViewProvidersModule.createWebChromeClient.
 */
public final class WebChromeClientFactory implements Factory<CoreWebChromeClient> {
  private final WebViewProvidersModule module;
  /**
   * Each field holds a provider rather than a value, so the dependencies are looked up only when
   * get() runs, not when the factory is created.
   */
  private final Provider<ActivityHost> activityHostProvider;
  private final Provider<VisibilityController> visibilityControllerProvider;
  private final Provider<CoreWebViewAndroidBridge> messageBridgeProvider;
  private final Provider<WebViewController> webViewControllerProvider;
  private final Provider<ScreenOrientationBridge> screenOrientationBridgeProvider;

  public WebChromeClientFactory(WebViewProvidersModule module,
      Provider<ActivityHost> activityHostProvider,
      Provider<VisibilityController> visibilityControllerProvider,
      Provider<CoreWebViewAndroidBridge> messageBridgeProvider,
      Provider<WebViewController> webViewControllerProvider,
      Provider<ScreenOrientationBridge> screenOrientationBridgeProvider) {
    this.module = module;
    this.activityHostProvider = activityHostProvider;
    this.visibilityControllerProvider = visibilityControllerProvider;
    this.messageBridgeProvider = messageBridgeProvider;
    this.webViewControllerProvider = webViewControllerProvider;
    this.screenOrientationBridgeProvider = screenOrientationBridgeProvider;
  }

  public static WebChromeClientFactory create(WebViewProvidersModule module,
      Provider<ActivityHost> activityHostProvider,
      Provider<VisibilityController> visibilityControllerProvider,
      Provider<CoreWebViewAndroidBridge> messageBridgeProvider,
      Provider<WebViewController> webViewControllerProvider,
      Provider<ScreenOrientationBridge> screenOrientationBridgeProvider) {
    return new WebChromeClientFactory(module, activityHostProvider, visibilityControllerProvider, messageBridgeProvider, webViewControllerProvider, screenOrientationBridgeProvider);
  }

  public static CoreWebChromeClient provideWebChromeClient(WebViewProvidersModule instance, ActivityHost activityHost, VisibilityController visibilityController, CoreWebViewAndroidBridge messageBridge, WebViewController webViewController, ScreenOrientationBridge screenOrientationBridge) {
    // The chrome client returned by the module is checked for null before it is handed out, and a
    // null throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createWebChromeClient(activityHost, visibilityController, messageBridge, webViewController, screenOrientationBridge));
  }

  @Override
  public CoreWebChromeClient get() {
    // Arguments are evaluated left to right, so the activity host is requested first and the
    // orientation bridge last. A provider that throws stops the call before the module method
    // runs.
    return provideWebChromeClient(module, activityHostProvider.get(), visibilityControllerProvider.get(), messageBridgeProvider.get(), webViewControllerProvider.get(), screenOrientationBridgeProvider.get());
  }
}
