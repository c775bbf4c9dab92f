/*
 * A factory that yields a ToggleListener. It pulls a CookieRepository and a JsonCodec from their
 * providers and passes them to the module's createIwaPropertiesUseCase. The static
 * provideToggleListener does the same work without a factory instance. get() just feeds it fresh
 * provider results, so the module method runs again on each get() with no caching here.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import app.webview.cookies.ToggleListener;
import com.cylanix.coremodules.webview.JsonCodec;
import webview.cookies.CookieRepository;

import javax.inject.Provider;

/**
 * Provides the publisher of the page's wrapper-app settings cookie. Wraps WebViewProvidersModule.createIwaPropertiesUseCase.
 */
public final class ToggleListenerFactory implements Factory<ToggleListener> {
  private final WebViewProvidersModule module;
  private final Provider<CookieRepository> cookieRepositoryProvider;
  private final Provider<JsonCodec> jsonCodecProvider;

  public ToggleListenerFactory(WebViewProvidersModule module,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<JsonCodec> jsonCodecProvider) {
    this.module = module;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.jsonCodecProvider = jsonCodecProvider;
  }

  public static ToggleListenerFactory create(WebViewProvidersModule module,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<JsonCodec> jsonCodecProvider) {
    return new ToggleListenerFactory(module, cookieRepositoryProvider, jsonCodecProvider);
  }

  public static ToggleListener provideToggleListener(WebViewProvidersModule instance, CookieRepository cookieRepository, JsonCodec jsonCodec) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a caller never receives a null listener.
    return Preconditions.checkNotNullFromProvides(instance.createIwaPropertiesUseCase(cookieRepository, jsonCodec));
  }

  @Override
  public ToggleListener get() {
    return provideToggleListener(module, cookieRepositoryProvider.get(), jsonCodecProvider.get());
  }
}
