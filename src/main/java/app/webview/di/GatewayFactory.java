/*
 * Supplies a CoroutineScope from WebViewModule.createCoroutineScope. The static provide method
 * throws NullPointerException when the module returns null.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class GatewayFactory implements Factory<CoroutineScope> {
  private final WebViewModule module;

  public GatewayFactory(WebViewModule module) {
    this.module = module;
  }

  public static GatewayFactory create(WebViewModule module) {
    return new GatewayFactory(module);
  }

  public static CoroutineScope provideCoroutineScope(WebViewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createCoroutineScope());
  }

  /**
   * Each call asks the module again, and nothing is cached here.
   */
  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module);
  }
}
