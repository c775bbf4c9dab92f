/*
 * Pairs a WebView with a mutable URL that starts out null.
 */
package webview

import android.webkit.WebView

class WebViewHolder(val webView: WebView) {
    var url: String? = null
}
