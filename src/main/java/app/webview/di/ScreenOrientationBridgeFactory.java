/*
 * Builds a ShareBridge from two dependencies. get() resolves a Context and then an IntentFactory
 * from their providers and passes both, with the module, to the static provide method, which calls
 * createIntentLauncher and rejects a null result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import com.cylanix.coremodules.webview.bridge.IntentFactory;
import com.cylanix.coremodules.webview.bridge.ShareBridge;

import javax.inject.Provider;

/**
 * Provides the page's share bridge (window.Android.nativeShare). Wraps WebViewProvidersModule.createIntentLauncher.
 */
public final class ScreenOrientationBridgeFactory implements Factory<ShareBridge> {
  private final WebViewProvidersModule module;
  private final Provider<Context> contextProvider;
  /**
   * Both providers are read on every get, so each bridge receives the context and intent factory
   * they give at that moment.
   */
  private final Provider<IntentFactory> intentFactoryProvider;

  public ScreenOrientationBridgeFactory(WebViewProvidersModule module,
      Provider<Context> contextProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static ScreenOrientationBridgeFactory create(WebViewProvidersModule module,
      Provider<Context> contextProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    return new ScreenOrientationBridgeFactory(module, contextProvider, intentFactoryProvider);
  }

  /**
   * Can be called directly when both arguments are already resolved. A null from the module throws
   * NullPointerException.
   */
  public static ShareBridge provideScreenOrientationBridge(WebViewProvidersModule instance, Context context, IntentFactory intentFactory) {
    return Preconditions.checkNotNullFromProvides(instance.createIntentLauncher(context, intentFactory));
  }

  @Override
  public ShareBridge get() {
    // Arguments are evaluated left to right, so the context is fetched before the intent factory.
    return provideScreenOrientationBridge(module, contextProvider.get(), intentFactoryProvider.get());
  }
}
