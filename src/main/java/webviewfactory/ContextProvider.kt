package webviewfactory

import android.content.Context
import com.cylanix.coremodules.webview.CoreWebView

/** Makes the web view a modal shows, in the modal's context. */
fun interface ContextProvider {
    fun create(context: Context): CoreWebView
}
