/*
 * Supplies an IntentResolver from WebViewModule.createExternalBrowserUseCase. The static provide
 * method throws NullPointerException through checkNotNullFromProvides on a null result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import download.IntentResolver;

public final class IntentResolverFactory implements Factory<IntentResolver> {
  private final WebViewModule module;

  public IntentResolverFactory(WebViewModule module) {
    this.module = module;
  }

  public static IntentResolverFactory create(WebViewModule module) {
    return new IntentResolverFactory(module);
  }

  public static IntentResolver provideExternalBrowserUseCase(WebViewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createExternalBrowserUseCase());
  }

  /**
   * Each call reaches the module again, and nothing is cached here.
   */
  @Override
  public IntentResolver get() {
    return provideExternalBrowserUseCase(module);
  }
}
