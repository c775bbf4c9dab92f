/*
 * Produces the CoreWebViewAndroidBridge by giving the CoreWebViewModel from its provider to the
 * module's createMessageBridge. The view model is resolved on each get(), so the bridge gets
 * whatever instance the provider returns at that moment. This bridge type is also what
 * WebChromeClientFactory takes as its message bridge.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.CoreWebViewModel;
import com.cylanix.coremodules.webview.bridge.CoreWebViewAndroidBridge;

import javax.inject.Provider;

/**
 * Provides the page's message bridge (window.CoreWebViewAndroid), bound to the view model. Wraps WebViewProvidersModule.createMessageBridge.
 */
public final class ViewModelBridgeFactory implements Factory<CoreWebViewAndroidBridge> {
  private final WebViewProvidersModule module;
  private final Provider<CoreWebViewModel> coreWebViewModelProvider;

  public ViewModelBridgeFactory(WebViewProvidersModule module,
      Provider<CoreWebViewModel> coreWebViewModelProvider) {
    this.module = module;
    this.coreWebViewModelProvider = coreWebViewModelProvider;
  }

  public static ViewModelBridgeFactory create(WebViewProvidersModule module,
      Provider<CoreWebViewModel> coreWebViewModelProvider) {
    return new ViewModelBridgeFactory(module, coreWebViewModelProvider);
  }

  public static CoreWebViewAndroidBridge provideViewModelBridge(WebViewProvidersModule instance, CoreWebViewModel coreWebViewModel) {
    // A null from createMessageBridge fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createMessageBridge(coreWebViewModel));
  }

  @Override
  public CoreWebViewAndroidBridge get() {
    return provideViewModelBridge(module, coreWebViewModelProvider.get());
  }
}
