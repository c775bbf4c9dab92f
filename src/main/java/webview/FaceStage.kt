package webview

import android.webkit.WebView

/** Told by [DelegatingWebViewClient] of page starts and resource loads, before its delegate. */
interface FaceStage {
    fun onLoadResource(view: WebView)

    fun onPageStarted(view: WebView, url: String)
}
