/*
 * Needs nothing but the module. get() calls the static provide method, which asks the module's
 * getVisibilityHandler and throws NullPointerException through checkNotNullFromProvides when that
 * returns null.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.VisibilityController;

import javax.inject.Provider;

/**
 * Provides the view whose visibility the chrome client switches for full-screen video. Wraps WebViewProvidersModule.getVisibilityHandler.
 */
public final class ChromeClientHelperFactory implements Factory<VisibilityController> {
  private final WebViewProvidersModule module;

  public ChromeClientHelperFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static ChromeClientHelperFactory create(WebViewProvidersModule module) {
    return new ChromeClientHelperFactory(module);
  }

  public static VisibilityController provideChromeClientHelper(WebViewProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getVisibilityHandler());
  }

  /**
   * Nothing is kept between calls, and each call reaches the module again.
   */
  @Override
  public VisibilityController get() {
    return provideChromeClientHelper(module);
  }
}
