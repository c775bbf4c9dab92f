/*
 * The single entry point for filling a CoreWebView with its collaborators; WebViewComponent
 * implements it.
 */
package app.webview.di;

import com.cylanix.coremodules.webview.CoreWebView;

public interface WebViewInjector {
  void inject(CoreWebView webView);
}
