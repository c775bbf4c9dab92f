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
  private final Provider<IntentFactory> orientationLockProvider;

  public ScreenOrientationBridgeFactory(WebViewProvidersModule module,
      Provider<Context> contextProvider,
      Provider<IntentFactory> orientationLockProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.orientationLockProvider = orientationLockProvider;
  }

  public static ScreenOrientationBridgeFactory create(WebViewProvidersModule module,
      Provider<Context> contextProvider,
      Provider<IntentFactory> orientationLockProvider) {
    return new ScreenOrientationBridgeFactory(module, contextProvider, orientationLockProvider);
  }

  public static ShareBridge provideScreenOrientationBridge(WebViewProvidersModule instance, Context context, IntentFactory orientationLock) {
    return Preconditions.checkNotNullFromProvides(instance.createIntentLauncher(context, orientationLock));
  }

  @Override
  public ShareBridge get() {
    return provideScreenOrientationBridge(module, contextProvider.get(), orientationLockProvider.get());
  }
}
