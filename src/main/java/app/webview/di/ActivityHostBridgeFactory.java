/*
 * Builds the bridge on demand. get() resolves an ActivityHost from its provider and passes it,
 * with the stored module, to the static provide method, which calls the module and rejects a null
 * result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.bridge.ScreenOrientationBridge;
import com.cylanix.coremodules.webview.utils.ActivityHost;

import javax.inject.Provider;

/**
 * Provides the screen orientation bridge, which locks the host activity's orientation. Wraps WebViewProvidersModule.createScreenOrientationBridge.
 */
public final class ActivityHostBridgeFactory implements Factory<ScreenOrientationBridge> {
  private final WebViewProvidersModule module;
  private final Provider<ActivityHost> activityHostProvider;

  public ActivityHostBridgeFactory(WebViewProvidersModule module,
      Provider<ActivityHost> activityHostProvider) {
    this.module = module;
    this.activityHostProvider = activityHostProvider;
  }

  public static ActivityHostBridgeFactory create(WebViewProvidersModule module,
      Provider<ActivityHost> activityHostProvider) {
    return new ActivityHostBridgeFactory(module, activityHostProvider);
  }

  /**
   * Can be called without a factory instance when the ActivityHost is already resolved.
   * checkNotNullFromProvides throws NullPointerException when the module returns null.
   */
  public static ScreenOrientationBridge provideActivityHostBridge(WebViewProvidersModule instance, ActivityHost activityHost) {
    return Preconditions.checkNotNullFromProvides(instance.createScreenOrientationBridge(activityHost));
  }

  @Override
  public ScreenOrientationBridge get() {
    // The host is fetched again on every call, and this factory caches nothing.
    return provideActivityHostBridge(module, activityHostProvider.get());
  }
}
