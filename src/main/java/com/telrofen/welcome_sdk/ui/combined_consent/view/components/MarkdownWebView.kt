package com.telrofen.welcome_sdk.ui.combined_consent.view.components

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** Shows the consent's terms, rendered from markdown into [webView] by its owner. */
@Composable
fun MarkdownWebView(webView: WebView, modifier: Modifier = Modifier) {
    AndroidView(factory = { webView }, modifier = modifier.fillMaxWidth())
}
