/*
 * Supplies a new CoreWebView bound to the given context on each call.
 */
package app.webview

import android.content.Context
import com.cylanix.coremodules.webview.CoreWebView

class CoreWebViewFactory : WebViewFactory {

    override fun create(context: Context): CoreWebView {
        return CoreWebView(context)
    }
}
