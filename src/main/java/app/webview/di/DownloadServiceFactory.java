/*
 * Needs only the module. get() goes through the static provideDownloadService, which calls
 * createUrlPresenter and throws NullPointerException through checkNotNullFromProvides on null.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.utils.MessageSink;

import javax.inject.Provider;

/**
 * Provides the launcher that opens a url outside the web view. Wraps WebViewProvidersModule.createUrlPresenter.
 */
public final class DownloadServiceFactory implements Factory<MessageSink> {
  private final WebViewProvidersModule module;

  public DownloadServiceFactory(WebViewProvidersModule module) {
    this.module = module;
  }

  public static DownloadServiceFactory create(WebViewProvidersModule module) {
    return new DownloadServiceFactory(module);
  }

  public static MessageSink provideDownloadService(WebViewProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createUrlPresenter());
  }

  /**
   * Nothing is cached here, and every call reaches the module again.
   */
  @Override
  public MessageSink get() {
    return provideDownloadService(module);
  }
}
