/*
 * Needs only the module. get() goes through the static provideRegexHelper, which calls
 * createRegexHelper and throws NullPointerException through checkNotNullFromProvides on a null
 * result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.utils.UrlMatcher;

import javax.inject.Provider;

/**
 * Provides the url pattern matcher shared by the block and allow lists. Wraps WebViewProvidersModule.createRegexHelper.
 */
public final class RegexHelperFactory implements Factory<UrlMatcher> {
  private final WebViewProvidersModule module;

  public RegexHelperFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static RegexHelperFactory create(WebViewProvidersModule module) {
    return new RegexHelperFactory(module);
  }

  public static UrlMatcher provideRegexHelper(WebViewProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createRegexHelper());
  }

  /**
   * Each call reaches the module again, and this factory caches nothing.
   */
  @Override
  public UrlMatcher get() {
    return provideRegexHelper(module);
  }
}
