/*
 * Supplies the Android Context that WebViewProvidersModule holds, and throws rather than pass on a
 * null from getContext.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextFactory implements Factory<Context> {
  private final WebViewProvidersModule module;

  public ContextFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static ContextFactory create(WebViewProvidersModule module) {
    return new ContextFactory(module);
  }

  /**
   * Reads the module on every call. The check turns a null from getContext into a
   * NullPointerException, and caching is left to the DoubleCheck wrapper in WebViewComponent.
   */
  public static Context provideContext(WebViewProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
