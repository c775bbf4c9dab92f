/*
 * Supplies an ActivityHost from WebViewModule.createActivityProvider. get() goes through the
 * static provideActivityProvider, which throws NullPointerException via checkNotNullFromProvides
 * on a null result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.utils.ActivityHost;

public final class ActivityHostFactory implements Factory<ActivityHost> {
  private final WebViewModule module;

  public ActivityHostFactory(WebViewModule module) {
    this.module = module;
  }

  public static ActivityHostFactory create(WebViewModule module) {
    return new ActivityHostFactory(module);
  }

  public static ActivityHost provideActivityProvider(WebViewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createActivityProvider());
  }

  /**
   * Each call reaches the module again, and nothing is cached here.
   */
  @Override
  public ActivityHost get() {
    return provideActivityProvider(module);
  }
}
