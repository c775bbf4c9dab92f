/*
 * Needs only the module. get() delegates to the static provideDateProvider, which calls
 * createDateProvider and throws NullPointerException when that returns null.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import webview.cookies.DateProvider;

import javax.inject.Provider;

/**
 * Provides the clock used for cookie expiry. Wraps WebViewProvidersModule.createDateProvider.
 */
public final class DateProviderFactory implements Factory<DateProvider> {
  private final WebViewProvidersModule module;

  public DateProviderFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static DateProviderFactory create(WebViewProvidersModule module) {
    return new DateProviderFactory(module);
  }

  public static DateProvider provideDateProvider(WebViewProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createDateProvider());
  }

  /**
   * Each call asks the module again, and this factory caches nothing.
   */
  @Override
  public DateProvider get() {
    return provideDateProvider(module);
  }
}
