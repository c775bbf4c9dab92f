/*
 * Builds the download listener on demand. get() first resolves a MessageSink from its provider,
 * then hands it with the module to the static provide method, which calls
 * createUrlPresenterUseCase and rejects a null result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.utils.MessageSink;
import download.DownloadListener;

import javax.inject.Provider;

/**
 * Provides the web view's download listener. Wraps WebViewProvidersModule.createUrlPresenterUseCase.
 */
public final class DownloadListenerFactory implements Factory<DownloadListener> {
  private final WebViewProvidersModule module;
  /**
   * Read on every get, so each listener is built over whatever sink the provider gives at that
   * moment.
   */
  private final Provider<MessageSink> downloadServiceProvider;

  public DownloadListenerFactory(WebViewProvidersModule module,
      Provider<MessageSink> downloadServiceProvider) {
    this.module = module;
    this.downloadServiceProvider = downloadServiceProvider;
  }

  public static DownloadListenerFactory create(WebViewProvidersModule module,
      Provider<MessageSink> downloadServiceProvider) {
    return new DownloadListenerFactory(module, downloadServiceProvider);
  }

  /**
   * Can be called directly with an already-resolved sink. A null from the module throws
   * NullPointerException.
   */
  public static DownloadListener provideDownloadListener(WebViewProvidersModule instance, MessageSink downloadService) {
    return Preconditions.checkNotNullFromProvides(instance.createUrlPresenterUseCase(downloadService));
  }

  @Override
  public DownloadListener get() {
    return provideDownloadListener(module, downloadServiceProvider.get());
  }
}
