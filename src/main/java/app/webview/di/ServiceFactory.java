/*
 * Supplies the CookieManagerWrapper that WebViewProvidersModule creates, needing no other input.
 * WebViewComponent caches it and feeds it to the cookie repository.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import webview.cookies.CookieManagerWrapper;

public final class ServiceFactory implements Factory<CookieManagerWrapper> {
  private final WebViewProvidersModule module;

  public ServiceFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static ServiceFactory create(WebViewProvidersModule module) {
    return new ServiceFactory(module);
  }

  public static CookieManagerWrapper provideService(WebViewProvidersModule instance) {
    // A null from createCookieManagerWrapper throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createCookieManagerWrapper());
  }

  @Override
  public CookieManagerWrapper get() {
    return provideService(module);
  }
}
