/*
 * Builds a TextTransformer on demand. get() resolves a WebViewProvider from its provider and
 * passes it with the module to the static provide method, which calls createUrlParser and rejects
 * a null result.
 */
package app.webview.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.coremodules.webview.TextTransformer;
import com.cylanix.coremodules.webview.WebViewProvider;

import javax.inject.Provider;

/**
 * Provides the url parser that turns a relative path into the product page's url. Wraps WebViewProvidersModule.createUrlParser.
 */
public final class TextTransformerFactory implements Factory<TextTransformer> {
  private final WebViewProvidersModule module;
  /**
   * Read again on each get, so every transformer is built over the WebViewProvider current at that
   * call.
   */
  private final Provider<WebViewProvider> webViewProviderProvider;

  public TextTransformerFactory(WebViewProvidersModule module,
      Provider<WebViewProvider> webViewProviderProvider) {
    this.module = module;
    this.webViewProviderProvider = webViewProviderProvider;
  }

  public static TextTransformerFactory create(WebViewProvidersModule module,
      Provider<WebViewProvider> webViewProviderProvider) {
    return new TextTransformerFactory(module, webViewProviderProvider);
  }

  /**
   * Can be called directly with a resolved WebViewProvider. checkNotNullFromProvides throws
   * NullPointerException when the module returns null.
   */
  public static TextTransformer provideTextTransformer(WebViewProvidersModule instance, WebViewProvider webViewProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createUrlParser(webViewProvider));
  }

  @Override
  public TextTransformer get() {
    return provideTextTransformer(module, webViewProviderProvider.get());
  }
}
