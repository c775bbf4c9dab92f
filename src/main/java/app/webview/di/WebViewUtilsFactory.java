/*
 * Builds the StringSource from a Context through createAssetReader on WebViewProvidersModule. In
 * WebViewComponent the result is cached and passed only to the bridge factory.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.cylanix.coremodules.webview.utils.StringSource;

import javax.inject.Provider;

public final class WebViewUtilsFactory implements Factory<StringSource> {
  private final WebViewProvidersModule module;
  private final Provider<Context> contextProvider;

  public WebViewUtilsFactory(WebViewProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static WebViewUtilsFactory create(WebViewProvidersModule module,
      Provider<Context> contextProvider) {
    return new WebViewUtilsFactory(module, contextProvider);
  }

  public static StringSource provideUtils(WebViewProvidersModule instance, Context context) {
    // Throws NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.createAssetReader(context));
  }

  @Override
  public StringSource get() {
    // The Context comes through a cached provider in WebViewComponent, so every call made there
    // reuses the same context.
    return provideUtils(module, contextProvider.get());
  }
}
