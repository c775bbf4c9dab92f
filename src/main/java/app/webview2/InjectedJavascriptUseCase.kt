package app.webview2

import android.webkit.WebView

/** Injects the plugins' and the config's scripts into the page, and turns text selection off (see [WebViewScriptInjector]). */
interface InjectedJavascriptUseCase {
    fun injectPluginScripts(view: WebView?)

    fun disableTextSelection(view: WebView?)
}
