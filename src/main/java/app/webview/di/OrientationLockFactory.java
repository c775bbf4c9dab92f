/*
 * Supplies an IntentFactory from WebViewProvidersModule.createIntentFactory. get() goes through
 * the static provideOrientationLock, which throws NullPointerException via
 * checkNotNullFromProvides when the module returns null.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.bridge.IntentFactory;

import javax.inject.Provider;

/**
 * Provides the intent factory of the share bridge. Wraps WebViewProvidersModule.createIntentFactory.
 */
public final class OrientationLockFactory implements Factory<IntentFactory> {
  private final WebViewProvidersModule module;

  public OrientationLockFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static OrientationLockFactory create(WebViewProvidersModule module) {
    return new OrientationLockFactory(module);
  }

  public static IntentFactory provideOrientationLock(WebViewProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createIntentFactory());
  }

  /**
   * Nothing is cached here, and each call asks the module again.
   */
  @Override
  public IntentFactory get() {
    return provideOrientationLock(module);
  }
}
